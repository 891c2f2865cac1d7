/*
 * Applies a 3x3 convolution kernel to a bitmap. A ConvolutionMatrix holds the kernel plus Factor
 * and Offset. computeConvolution3x3 weights each pixel's 3x3 neighbourhood per colour channel,
 * divides by Factor, adds Offset, clamps to 0–255, and keeps the centre pixel's alpha.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {
   /**
    * The loops are fixed at 3, so setAll, applyConfig and the convolution touch only a 3x3 block
    * whatever size the constructor got; a size below 3 throws on array access.
    */
   public  static final int SIZE =3;
    public double[][] Matrix;
    /**
     * Divisor for each channel sum; zero yields infinity or NaN, which the int cast and clamp turn
     * into 0 or 255.
     */
    public double Factor = 1;
    /**
     * Offset starts at 1, so an identity kernel with Factor 1 raises each channel by 1 (200
     * becomes 201).
     */
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int x = 0; x < SIZE; ++x) {
            for (int y = 0; y < SIZE; ++y) {
                Matrix[x][y] = value;
            }
        }
    }

    /**
     * config must be at least 3x3; only its top-left 3x3 entries are copied.
     */
    public void applyConfig(double[][] config) {
        for(int x = 0; x < SIZE; ++x) {
            for(int y = 0; y < SIZE; ++y) {
                Matrix[x][y] = config[x][y];
            }
        }
    }

    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {

        int width = src.getWidth();
        int height = src.getHeight();
        // Only interior pixels are written, so the outermost row and column on each side keep the
        // new bitmap's initial value.
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());

        int A, R, G, B;
        int sumR, sumG, sumB;
        int[][] pixels = new int[SIZE][SIZE];

        // Bounds of height-2 and width-2 keep x+2 and y+2 inside the source; images under 3 pixels
        // wide or tall get no writes.
        for (int y = 0; y < height - 2; ++y)
        {
            for (int x = 0; x < width - 2; ++x)
            {

                // get pixel matrix
                for (int i = 0; i < SIZE; ++i)
                {
                    for (int j = 0; j < SIZE; ++j)
                    {
                        // The first index is the column offset and the second the row offset, so
                        // Matrix[i][j] weights the pixel i right and j down.
                        pixels[i][j] = src.getPixel(x + i, y + j);
                    }
                }

                // get alpha of center pixel
                A = Color.alpha(pixels[1][1]);

                // init color sum
                sumR = sumG = sumB = 0;

                // get sum of RGB on matrix
                for (int i = 0; i < SIZE; ++i)
                {
                    for (int j = 0; j < SIZE; ++j)
                    {
                        // The compound assignment truncates the running int total after each
                        // weighted term is added.
                        sumR += (Color.red(pixels[i][j]) * matrix.Matrix[i][j]);
                        sumG += (Color.green(pixels[i][j]) * matrix.Matrix[i][j]);
                        sumB += (Color.blue(pixels[i][j]) * matrix.Matrix[i][j]);
                    }
                }

                // get final Red
                R = (int)(sumR / matrix.Factor + matrix.Offset);
                // With sumR 600, Factor 3 and Offset 1, R is 201 and passes; a sum of 1000 gives
                // 334, which is clamped to 255.
                if(R < 0)
                {
                    R = 0;
                }
                else if(R > 255)
                {
                    R = 255;
                }

                // get final Green
                G = (int)(sumG / matrix.Factor + matrix.Offset);
                if(G < 0)
                {
                    G = 0;
                }
                else if(G > 255)
                {
                    G = 255;
                }

                // get final Blue
                B = (int)(sumB / matrix.Factor + matrix.Offset);
                if(B < 0)
                {
                    B = 0;
                }
                else if(B > 255)
                {
                    B = 255;
                }

                // apply new pixel
                result.setPixel(x + 1, y + 1, Color.argb(A, R, G, B));
            }
        }

        // final image
        return result;
    }

}

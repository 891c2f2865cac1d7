// Stand-in for GifView (lal.adhish.gifprogressbar), which no registry here serves: an image view
// that shows the still image set with setImageResource.
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

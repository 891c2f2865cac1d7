/*
 * Shows a stack of image entities that the user can drag, scale and rotate, with
 * MultiTouchController calling back into this view to hit-test, read and write each object's
 * position. The images live in the static mImages list, where list order is draw order, so the
 * last entry is drawn on top. Three BorderView children, placed into the supplied layouts, take
 * their geometry from the static UtillValue fields during drawing and touch handling. Those
 * borders are hidden while val_save is set, or once a hit test has cleared val_ckh.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views.BorderView;

import java.util.ArrayList;

public class PhotoSortrView extends View implements MultiTouchController.MultiTouchObjectCanvas
{
	
	/**
	 * val_ckh is cleared by every hit test, and while it is false every touch hides all borders.
	 * val_save makes onDraw hide the borders instead of positioning them. Both are static, so all
	 * instances share them.
	 */
	public static boolean val_ckh = true,val_save;


	
    private MultiTouchController multiTouchController;
    private int displayWidth, displayHeight;
    private static final float SCREEN_MARGIN = 100;

    
    private MultiTouchController.PointInfo currTouchPoint;
	// bit 1: rotate, bit 2: anisotropic scale
	private int mUIMode;
	/**
	 * Static and re-created by each constructor, so building a new view drops the images of any
	 * earlier one. Entries are cast to ImageEntity or MultiTouchEntity.
	 */
	public static ArrayList mImages;
	Context cntx;
	int frame;
	RelativeLayout rel_view,bdv2,bdv3;
	BorderView bdv,bdv1,border3;

    /**
     * Runs the base constructor, then empties each given layout and puts one new BorderView into
     * it, starting hidden. frame caps how many images loadImages keeps.
     */
    public PhotoSortrView(Context context, AttributeSet attrs, RelativeLayout ed,RelativeLayout cc,RelativeLayout dd,int frame)
    {
    	 
        this(context, attrs, 0);
        this.frame=frame;
        rel_view = ed;
    	 bdv2 = cc;
    	 bdv3 = dd;
    	 
    	 bdv = new BorderView(context);
    	 bdv1 = new BorderView(context);
    	 border3 = new BorderView(context);
    	 
    	 rel_view.removeAllViews();
    	 rel_view.addView(bdv);
    	 
    	 bdv2.removeAllViews();
    	 bdv2.addView(bdv1);
    	 
    	 bdv3.removeAllViews();
    	 bdv3.addView(border3);
    	 
    	 bdv.removeBorder();
    	 bdv1.removeBorder();
    	 border3.removeBorder();
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
       
        mImages = new ArrayList();
        multiTouchController = new MultiTouchController<Object>(this);
        currTouchPoint = new MultiTouchController.PointInfo();
        mUIMode = 1;
        init(context);  

    }

    private void init(Context context)
    {
    	cntx = context;
		Resources res = context.getResources();
		setBackgroundColor(Color.TRANSPARENT);
		DisplayMetrics metrics = res.getDisplayMetrics();
	    // Width takes the longer screen side in landscape and the shorter in portrait, with height
	    // the opposite; both only bound where new images are placed.
	    displayWidth  = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
	    displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }
 
	
	  @Override
	public MultiTouchEntity getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint)
	{
		  
		  	val_ckh = false;
	        float x = touchPoint.getX(), y = touchPoint.getY();
	        // Scans from the end, so the topmost image under the point wins.
	        for (int i = mImages.size() - 1; i >= 0; i--)
	        {
	            ImageEntity of = (ImageEntity)mImages.get(i);
	            if (of.containsPoint(x, y))
	            {
	            	
	                return of;
	            	
	            }
	        }
	        
	        return null;
	}

    @Override
    protected void onDraw(Canvas canvas)
    {
    	
        super.onDraw(canvas);

      
       int cnt =  mImages.size();

 

    	

    	
        
        // Entry 0's border uses UtillValue set 1, while entries 1 and 2 both take set 2.
        for(int i = 0; i < cnt; i++)
        {
        	MultiTouchEntity of = (MultiTouchEntity)mImages.get(i);
        	of.draw(canvas);
        	if (mImages.size() > 0) { 
        	 if(val_save){
        	
              removeBorder();
        
        	}else
        	{
       
        		 if(i==0){
        			 bdv.value(UtillValue.x1,UtillValue.y1,UtillValue.width1,UtillValue.height1,UtillValue.angel1);
        		
            	 }
        	  if(i==1){
        			 bdv1.value(UtillValue.x2,UtillValue.y2,UtillValue.width2,UtillValue.height2,UtillValue.angel2);
        		
        	 } 
          if(i==2){
			 border3.value(UtillValue.x2,UtillValue.y2,UtillValue.width2,UtillValue.height2,UtillValue.angel2);
		
        }	
        	 
        	 
        }
        	 
        	}else
        	{
        		removeBorder();

        	}
        	
        }

     
        
    }

	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		
		// Below three images only the first border is refreshed; from three up the second and
		// third are, before the event goes to the controller.
		if (mImages.size() > 0) { 
			if(mImages.size()<3){
			 bdv.value(UtillValue.x1,UtillValue.y1,UtillValue.width1,UtillValue.height1,UtillValue.angel1);
			
        	 }else
        	 {
        	 bdv1.value(UtillValue.x2,UtillValue.y2,UtillValue.width2,UtillValue.height2,UtillValue.angel2);
        	 border3.value(UtillValue.x2,UtillValue.y2,UtillValue.width2,UtillValue.height2,UtillValue.angel2);
        		 
        	 }
        }
		if(val_ckh==false){

			
            removeBorder();
            
		}
        return multiTouchController.onTouchEvent(event);

    }

	@Override
	public void getPositionAndScale(Object obj,
			MultiTouchController.PositionAndScale objPosAndScaleOut) {
		 getPositionAndScale((MultiTouchEntity) obj, objPosAndScaleOut);
		
	}
	
	public void getPositionAndScale(MultiTouchEntity of, MultiTouchController.PositionAndScale objPosAndScaleOut)
    {
		// Uniform scale is the mean of the two axes, e.g. scaleX 1.0 and scaleY 2.0 give 1.5.
		// Which of scale, per-axis scale and angle the controller may change follows mUIMode.
		objPosAndScaleOut.set(of.getCenterX(),
                            of.getCenterY(),
                            (mUIMode & 2) == 0,
                            (of.getScaleX() + of.getScaleY()) / 2,
                            (mUIMode & 2) != 0,
                            of.getScaleX(),
                            of.getScaleY(),
                            (mUIMode & 1) != 0,
                            of.getAngle());
    }

	@Override
	public boolean pointInObjectGrabArea(
			MultiTouchController.PointInfo touchPoint, Object obj) {
		 return pointInObjectGrabArea(touchPoint, (MultiTouchEntity)obj);
		
	}
	
	public boolean pointInObjectGrabArea(MultiTouchController.PointInfo touchPoint, MultiTouchEntity of)
    {
        // Reports no grab area for any object.
        return false;
    }

	@Override
	public boolean setPositionAndScale(Object obj,
			MultiTouchController.PositionAndScale newObjPosAndScale,
			MultiTouchController.PointInfo touchPoint) {
		return setPositionAndScale((MultiTouchEntity) obj, newObjPosAndScale, touchPoint);
        
	}
	
	public boolean setPositionAndScale(MultiTouchEntity of, MultiTouchController.PositionAndScale newObjPosAndScale,
            MultiTouchController.PointInfo touchPoint)
    {
        currTouchPoint.set(touchPoint);
        // The entity must be an ImageEntity. The view is redrawn only when setPos accepts the new
        // values.
        boolean ok=((ImageEntity)of).setPos(newObjPosAndScale);
        if (ok) invalidate();
        return ok;
    }
	
		  @Override
	public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint)
	{
		    
		
		 	selectObject((MultiTouchEntity) obj, touchPoint);
		
	}
	 
	  
	
	public void selectObject(MultiTouchEntity of, MultiTouchController.PointInfo touchPoint)
    {
        currTouchPoint.set(touchPoint);
        if (of != null)
        {
            // Removing and re-adding moves the object to the end, so it is drawn last and found
            // first by later hit tests. A null object, a touch on empty space, only redraws.
            mImages.remove(of);
         
            mImages.add(of);
        }
        invalidate();
    }
	
	public void loadImages(Context context,Drawable res)
	{
		Resources r = context.getResources();
		
		// Once the list holds frame+1 images, the last one is dropped before adding. With frame 1,
		// a third load replaces the second image.
		if(mImages.size()==frame+1){
			
			removeImages();
		}
			     mImages.add(new ImageEntity(res, r));

			     // Picks a centre at least SCREEN_MARGIN from each edge: with width 1080, x falls
			     // in [0, 880) and then lands in [100, 980) after adding the margin.
			     double x = Math.random() * (displayWidth - SCREEN_MARGIN*2);
			     double y = Math.random() * (displayHeight - SCREEN_MARGIN*2);
			     ((MultiTouchEntity)mImages.get(mImages.size() - 1)).load(context, (float)x + SCREEN_MARGIN, (float)y + SCREEN_MARGIN);
		
		
	    invalidate();
	}
	
	public void repaceImage(Context context,Drawable res,int position)
	{
		Resources r = context.getResources();
		
		Log.e("#before", String.valueOf(mImages.size()));
		// position must be a valid index or ArrayList throws. The new image takes the same slot,
		// so the draw order is kept.
		mImages.remove(position);
		Log.e("#afterremo", String.valueOf(mImages.size()));
		mImages.add(position, new ImageEntity(res, r));
		Log.e("#add", String.valueOf(new ImageEntity(res, r)));
			     double x = Math.random() * (displayWidth - SCREEN_MARGIN*2);
			     double y = Math.random() * (displayHeight - SCREEN_MARGIN*2);
			     ((MultiTouchEntity)mImages.get(position)).load(context, (float)x + SCREEN_MARGIN, (float)y + SCREEN_MARGIN);
		
		
	    invalidate();
	}
	
	/**
	 * Same placement as loadImages, but without the frame cap on the list size.
	 */
	public void loadText(Context context,Drawable res)
	{
		Resources r = context.getResources();
		
   
			     mImages.add(new ImageEntity(res, r));

			     double x = Math.random() * (displayWidth - SCREEN_MARGIN*2);
			     double y = Math.random() * (displayHeight - SCREEN_MARGIN*2);
			     ((MultiTouchEntity)mImages.get(mImages.size() - 1)).load(context, (float)x + SCREEN_MARGIN, (float)y + SCREEN_MARGIN);
		
		
	    invalidate();
	}


	public void removeBorder() {

    	bdv.removeBorder();
   	 	bdv1.removeBorder();
   	 	border3.removeBorder();
	}
	public void removeImages() {
		int size;
		try{
		    // size ends up as the index of the removed entry. On an empty list the remove throws
		    // and the method returns without redrawing.
		    size=mImages.size()-1;
			mImages.remove(size);}catch (Exception e) {
				return;
		}

	
		   // Hides the border whose index matches the removed entry (0, 1 or 2).
		   if(size==0){
			   	
			 
		       bdv.removeBorder();

	       }

	       if(size==1){

	    	   
	       bdv1.removeBorder();

	       }
	   	
	       if(size==2){
	    	   
	       border3.removeBorder();
	       
	       }
		invalidate();
	}
	
	
	public void trackballClicked()
    {
        // Cycles 1, 2, 0: mode 1 allows uniform scale plus rotation, 2 per-axis scale without
        // rotation, 0 uniform scale only.
        mUIMode = (mUIMode + 1) % 3;
        invalidate();
    }
 
	

	
}

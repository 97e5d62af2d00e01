// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves here: an
// ImageView that hands its zooming to io.getstream:photoview's PhotoViewAttacher.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.getstream.photoview.PhotoViewAttacher;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The attacher is not yet built while ImageView's own constructor sets the drawable.
        if (attacher != null) {
            attacher.update();
        }
    }
}

/*
 * Abstract ad layout that, from every constructor, inflates the ad view content into itself. It
 * keeps references to the buttons, countdown, progress, shutter, renderers and click surface found
 * there and hands them out through getters. It also stores two display flags and the shutter
 * drawable. Subclasses supply the placement id, the display configuration and the visible area
 * percentage.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.R;

public abstract class PlacementView extends RelativeLayout implements AdViewConfig {
    /**
     * Each view field is looked up once in init; findViewById returns null for an id the layout
     * lacks.
     */
    private View btnMore;
    private TextView btnMoreText;
    private ToggleButton btnMute;
    private View btnSkip;
    private TextView countdown;
    private View progressBar;
    private ImageView shutter;
    /**
     * Null until setShutterDrawable is called; init does not copy the layout's own drawable into
     * it.
     */
    private Drawable shutterDrawable;
    private TextureView textureView;
    private ImageView imageView;
    private View skipContainer;
    private TextView skipText;
    private View primaryClickSurface;
    private View rendererContainer;
    private boolean forceHideVolumeControl;
    private boolean showLoadingIndicator;

    /**
     * All four constructors call init after super, so the children exist whether the view is built
     * in code or from XML attributes.
     */
    public PlacementView(Context context) {
        super(context);
        init();
    }

    public PlacementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlacementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlacementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Clearing first leaves the inflated layout as the only content of this view.
        removeAllViews();
        // Passing this as root attaches the inflated children directly to this layout.
        inflate(getContext(), R.layout.feedad_ad_view_content, this);
        this.btnMute = findViewById(R.id.vb_btn_mute);
        this.btnMore = findViewById(R.id.vb_btn_more);
        this.btnMoreText = findViewById(R.id.vb_btn_more_text);
        this.countdown = findViewById(R.id.vb_countdown);
        this.progressBar = findViewById(R.id.progress);
        this.shutter = findViewById(R.id.vb_shutter);
        this.btnSkip = findViewById(R.id.vb_btn_skip);
        this.skipText = findViewById(R.id.vb_skip_text);
        this.skipContainer = findViewById(R.id.vb_skip_container);

        this.textureView = findViewById(R.id.vb_video_renderer);
        this.imageView = findViewById(R.id.vb_image_renderer);
        this.primaryClickSurface = findViewById(R.id.vb_primary_click_surface);
        this.rendererContainer = findViewById(R.id.vb_renderer_container);
        // Defaults: the volume control is not forced hidden and the loading indicator is shown.
        this.forceHideVolumeControl = false;
        this.showLoadingIndicator = true;
    }

    public View getBtnMore() {
        return btnMore;
    }

    public TextView getBtnMoreText() {
        return btnMoreText;
    }

    public ToggleButton getBtnMute() {
        return btnMute;
    }

    public View getBtnSkip() {
        return btnSkip;
    }

    public TextView getCountdown() {
        return countdown;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getPrimaryClickSurface() {
        return primaryClickSurface;
    }

    public View getProgressBar() {
        return progressBar;
    }

    public View getRendererContainer() {
        return rendererContainer;
    }

    public ImageView getShutter() {
        return shutter;
    }

    public Drawable getShutterDrawable() {
        return shutterDrawable;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public TextView getSkipText() {
        return skipText;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public String toString() {
        // Appends the view tag, e.g. a view tagged "top" ends with " (top)".
        return super.toString() + " (" + getTag() + ")";
    }

    public abstract String getPlacementId();

    public abstract void setDisplayConfiguration(DisplayConfiguration displayConfig);

    public boolean isForceHideVolumeControl() {
        return forceHideVolumeControl;
    }

    public void setForceHideVolumeControl(boolean forceHideVolumeControl) {
        this.forceHideVolumeControl = forceHideVolumeControl;
    }

    public boolean isShowLoadingIndicator() {
        return showLoadingIndicator;
    }

    @Override
    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        // Only stores the flag; nothing is redrawn here, so readers must consult
        // isShowLoadingIndicator.
        this.showLoadingIndicator = showLoadingIndicator;
    }

    @Override
    public void setShutterDrawable(Drawable shutterDrawable) {
        // The drawable is applied to the shutter at once; passing null clears its image.
        this.shutterDrawable = shutterDrawable;
        this.shutter.setImageDrawable(shutterDrawable);
    }

    public abstract float getVisibleAreaPercentage();
}

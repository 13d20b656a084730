/*
 * Inflates a footer layout into this FrameLayout and drives its title, subtitle and spinner from
 * the pull, release and loading labels. The spinner starts hidden. Only showLoadingLabel makes it
 * visible, and showReleaseLabel hides it again. The no-more-data pair ignores the stored labels
 * and uses fixed string resources, and it also toggles the subtitle's visibility.
 */
package com.yy.mylife.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.mylife.R;

/**
 * Header or footer row with a title, a subtitle and a progress spinner. Each label is stored here and only
 * reaches the screen when a matching show method is called.
 */
public final class LoadingLayout extends FrameLayout {

    private String loadingLabel;
    private String pullLabel;
    private String releaseLabel;
    private int state;

    private final ProgressBar progressBar;
    private final TextView titleText;
    private final TextView subtitleText;

    public LoadingLayout(Context context, int state, String pullLabel, String releaseLabel, String loadingLabel) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views to this layout, and the returned
        // view is this layout itself, so the lookups below search the inflated tree.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.quick_return_listview_footer_layout, this);

        titleText = (TextView) container.findViewById(R.id.pull_to_refresh_text);
        subtitleText = (TextView) container.findViewById(R.id.pull_to_refresh_sub_text);
        progressBar = (ProgressBar) container.findViewById(R.id.pull_to_refresh_progress);

        // The spinner is hidden before any label is shown; state 2 below hides it a second time.
        hideProgress();

        // set var
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.loadingLabel = loadingLabel;
        this.state = state;

        // Only state 2 gets special handling, which clears the title and hides the spinner. Any
        // other value leaves the inflated defaults in place.
        switch (state) {
            case 2:
                titleText.setText(null);
                hideProgress();
                break;

            default:
                break;
        }
    }

    public final void setLoadingLabel(String loadingLabel) {
        this.loadingLabel = loadingLabel;
    }

    public final void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public final void showLoadingLabel() {
        titleText.setText(loadingLabel);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the spinner as it is, so after showLoadingLabel it stays visible.
     */
    public final void showPullLabel() {
        titleText.setText(pullLabel);
    }

    public final void showReleaseLabel() {
        titleText.setText(releaseLabel);
        hideProgress();
    }

    public final void showNoMoreData() {
        titleText.setText(R.string.pulldown_footer_noMoreData);
        subtitleText.setText(R.string.pulldown_footer_fail_sub_tip);
        subtitleText.setVisibility(View.VISIBLE);
    }

    public final void hideNoMoreData() {
        titleText.setText(R.string.push_up_text);
        // The subtitle is emptied and set to GONE, so the row takes no space for it until
        // showNoMoreData runs again.
        subtitleText.setText("");
        subtitleText.setVisibility(View.GONE);
    }

    public final void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Shows the release label only. Unlike showReleaseLabel, it leaves the spinner's visibility
     * untouched.
     */
    public final void showPullOrReleaseLabelText() {
        titleText.setText(releaseLabel);
    }
}

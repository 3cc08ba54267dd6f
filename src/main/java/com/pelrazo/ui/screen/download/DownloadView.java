package com.pelrazo.ui.screen.download;

import com.pelrazo.ui.base.BaseView;

/**
 * Actions the download presenter asks its screen to perform.
 */
public interface DownloadView extends BaseView {

    void showPercent(int percent);

    void onDownloadFinished();
}

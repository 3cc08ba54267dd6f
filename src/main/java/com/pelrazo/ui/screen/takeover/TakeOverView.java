/*
 * View contract for the take-over screen: cancel, submit and success callbacks that
 * TakeOverViewModel calls on the activity.
 */
package com.pelrazo.ui.screen.takeover;

import com.pelrazo.ui.base.BaseView;

public interface TakeOverView extends BaseView {

    void onCancel();

    void onSubmit();

    void onSuccess();

}

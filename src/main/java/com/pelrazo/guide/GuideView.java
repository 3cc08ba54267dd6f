/*
 * Adds nothing to BaseView; it types the view that GuideViewModel holds.
 */
package com.pelrazo.guide;

import com.pelrazo.ui.base.BaseView;

public interface GuideView extends BaseView {

}

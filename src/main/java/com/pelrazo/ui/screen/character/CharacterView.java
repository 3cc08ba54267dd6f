package com.pelrazo.ui.screen.character;

import com.pelrazo.ui.base.BaseView;

/**
 * Actions the character presenter asks its screen to perform.
 */
public interface CharacterView extends BaseView {

    void openSettingScreen();
}

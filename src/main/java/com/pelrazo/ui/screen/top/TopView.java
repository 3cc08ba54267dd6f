/*
 * Callbacks through which the top screen is updated: loading and empty states, points and purchase
 * enablement, character content, an alarm, dialogs and finished Play Billing purchases.
 * Implementers must also meet the BaseView contract.
 */
package com.pelrazo.ui.screen.top;

import com.android.billingclient.api.Purchase;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseView;

import java.util.List;

public interface TopView extends BaseView {

    void showProgress();

    void setPurchaseEnabled(boolean enabled);

    void showPoints(int points);

    void hideContent();

    void showNewVersionDialog();

    void showCharacters(List<ContentsEntity> contentsEntities);

    void showAlarm(Alarm alarmSchedule);

    void showEmptyState();

    void showRestoreResult();

    void onPurchased(Purchase gpaPurchase);

}

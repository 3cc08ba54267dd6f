/*
 * Callbacks CollectionViewModel uses to deliver the ordered list and to ask the screen to refresh
 * after badge state is saved.
 */
package com.pelrazo.collection;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseView;

import java.util.List;

public interface CollectionView extends BaseView {

    void showCollections(List<ContentsEntity> itemList);
    void refreshMain();
}

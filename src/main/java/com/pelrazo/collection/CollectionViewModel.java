/*
 * Builds the collection list in two chained async steps. fetchUserCollections loads the owned
 * records, onUserCollectionsLoaded reduces them to content IDs, and loadCollections fetches the
 * selected contents and passes both to filterCollections. That method drops items missing from the
 * released-ID set, sets featured and bought flags, and orders the items as available, then locked,
 * then featured. It then records every shown ID as a badge collection and pushes the list to the
 * attached view. Both subscriptions go into getDisposables and deliver on the ui scheduler, and
 * errors are only logged.
 */
package com.pelrazo.collection;

import com.pelrazo.account.AccountSession;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CollectionViewModel extends BaseViewModel<CollectionView> {
    public CollectionViewModel(AccountSession session, DispatcherProvider repository) {
        super(session, repository);

    }

    public void loadCollections(List<String> userCollectionList) {
        // Parsed before subscribing, so a null or non-numeric rank throws NumberFormatException
        // here and nothing is loaded.
        int userRank = Integer.parseInt(getSession().getCurrentRank());
        this.getDisposables().add(getDataManager().getSelectedContents()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(cellItems -> filterCollections(userRank, userCollectionList, cellItems),
                        error -> Logger.logErrorWithThrowable(error,"getCollectionsList")));
    }

    void fetchUserCollections() {
        this.getDisposables().add(getDataManager().getUserCollections()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(userCollections -> onUserCollectionsLoaded(userCollections),
                        error -> Logger.logErrorWithThrowable(error,"getUserCollectionsList")));
    }



    private void filterCollections(int userRank, List userCollections, List cellItems) throws Exception {
        List<ContentsEntity> availableContentsItems = new ArrayList<>();
        List<ContentsEntity> lockedContentsItems = new ArrayList<>();
        List<ContentsEntity> featuredContentsItems = new ArrayList<>();
        Set<String> releaseContentIds =  this.getDataManager().getPreferencesHelper().getAvailableContents();
        for(ContentsEntity cellItem : (List<ContentsEntity>) cellItems) {
            // A missing display order defaults to "1".
            if (cellItem.getCharacterDisplayOrder() == null) {
                cellItem.setCharacterDisplayOrder(String.valueOf(1));
            }
            // An item whose ID is not in the released set is skipped entirely: it is not flagged,
            // shown or saved to badges.
            if(releaseContentIds.stream().noneMatch(targetContentsId -> cellItem.getId().equals(targetContentsId))) {
                // 현재 아이템 건너뛰기
                continue;
            }

            // 유저 등급보다 target_real_rank가 큰 리스트 Featured 아이템 목록
            if (userRank < cellItem.getTargetRealRank()) {
                // The comparison is strict: with userRank 3, an item with targetRealRank 5 is
                // featured, but one with 3 is not. Flags are only ever set true here, never
                // cleared.
                cellItem.setFeatured(true);
            }

            // userContentsId 목록
            for(String userContentsId : (List<String>) userCollections) {
                // Linear scan per item; duplicate IDs in the user list make no difference because
                // the loop stops at the first match.
                if(cellItem.getId().equals(userContentsId)) {
                    // Owning an item marks it bought, which counts as available below.
                    cellItem.setBought(true);
                    break;
                }
            }

            // hasActiveState makes every released item available, whatever its bought flag or
            // type.
            boolean isAvailable =  this.hasActiveState() || cellItem.isContentsTypeOne() || cellItem.isBought();
            if(isAvailable) {
                // Featured matters only for available items; a featured item that is locked goes
                // to the locked group.
                if(cellItem.isFeatured()) {
                    featuredContentsItems.add(cellItem);
                } else {
                    availableContentsItems.add(cellItem);
                }
            } else {
                lockedContentsItems.add(cellItem);
            }

        }

        // 최종적으로 리스트들을 하나로 합침
        availableContentsItems.addAll(lockedContentsItems);
        // Each group keeps the source order. For example, the source [A available, B locked, C
        // featured, D available] becomes [A, D, B, C].
        availableContentsItems.addAll(featuredContentsItems);

        // Badge state is saved, and refreshMain is called, before the list reaches
        // showCollections.
        saveCollectionState(availableContentsItems);
        this.getView().showCollections(availableContentsItems);
    }

    private void onUserCollectionsLoaded(List userCollectionsList) throws Exception {
        List<UserCollectionEntity> userCollections = (List<UserCollectionEntity>) userCollectionsList;
        List<String> userCollectionList = new LinkedList<>();

        // Order is kept and duplicates are kept; an empty list just means no item gets marked
        // bought.
        for(UserCollectionEntity usrItem : userCollections) {
            userCollectionList.add(usrItem.getContentsId());
        }

        loadCollections(userCollectionList);
    }
    private void saveCollectionState(List<ContentsEntity> itemList) {
        // Every displayed ID, including locked and featured ones, is added; the Set collapses IDs
        // that were already stored.
        Set<String> collectionList = this.getDataManager().getPreferencesHelper().getBadgeCollections();

        for(ContentsEntity item : itemList) {
            collectionList.add(item.getId());
        }
        this.getDataManager().getPreferencesHelper().setBadgeCollections(collectionList);
        // The viewed flag is set true on every load, not only when new IDs were added.
        this.getDataManager().getPreferencesHelper().setBadgeCollectionViewed(true);

        (this.getView()).refreshMain();
    }

}

/*
 * Holds the product shown on the detail screen and runs the purchase side of the flow against the
 * data manager, reporting back through ShopDetailView. setShopDetail starts a contents fetch whose
 * entities fill in each ProductContent's path before the view is told to render. loadDetail
 * chooses a free purchase request, the billing flow or a server confirmation using the stored
 * token, by price and detailId. Free and confirmed purchases both end in saveUserContents, which
 * reports onPurchaseCompleted once its three saves have all succeeded.
 */
package com.pelrazo.ui.screen.shop.detail;

import com.android.billingclient.api.Purchase;
import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.api.model.Product;
import com.pelrazo.api.model.ProductContent;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailViewModel extends BaseViewModel<ShopDetailView> {
    private Product shopDetail;
    /**
     * The purchase token the fragment stores after a PURCHASED update; while it is set, loadDetail
     * confirms with the server instead of opening billing again.
     */
    private String detailId;
    /**
     * All content entities from getContents, used only to resolve file paths in bindContents.
     */
    private List<ContentsEntity> purchaseList;
    private Purchase purchase;
    /**
     * Set only when a free purchase succeeds; the fragment reads it to show the popup directly
     * instead of acknowledging a billing purchase.
     */
    private boolean purchaseInProgress = false;

    /**
     * Completion flags for the three saves started by saveUserContents; checkPurchaseComplete
     * needs all three to be true.
     */
    boolean voicesSaved = false;
    boolean collectionsSaved = false;
    boolean homeImagesSaved = false;
    /**
     * Separate flags for the insertUserContents path, checked by checkContentsPurchaseComplete.
     */
    boolean voicesInserted = false;
    boolean collectionsInserted = false;
    boolean homeImagesInserted = false;

    public ShopDetailViewModel(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
    }

    private void onFreePurchaseSuccess(ApiResponse response) throws Exception {
        purchaseInProgress = true; // 購入処理中のフラグを設定
        saveUserContents();
    }

    /**
     * Stops loading and passes the failure to the view's handleError; no content is saved.
     */
    private void onFreePurchaseError(Throwable throwable) throws Exception {
        setLoading(false); // ローディング終了をViewModelに通知
        getView().handleError(throwable);
    }

    private void onConfirmPurchaseSuccess(ApiResponse response) throws Exception {
        // コンテンツ保存
        saveUserContents();
    }

    private void onConfirmPurchaseError(Throwable throwable) throws Exception {
        setLoading(false); // ローディング終了をViewModelに通知
        getView().handleError(throwable);
    }

    /**
     * Keeps the raw list from getContents, then binds it to the product's contents.
     */
    private void onContentsLoaded(List contents) throws Exception {
        purchaseList = contents;
        bindContents();
    }

    private void onVoicesInserted(Boolean success) throws Exception {
        voicesInserted = true;
        checkContentsPurchaseComplete();
    }

    private void onCollectionsInserted(Boolean success) throws Exception {
        collectionsInserted = true;
        checkContentsPurchaseComplete();
    }

    private void onHomeImagesInserted(Boolean success) throws Exception {
        homeImagesInserted = true;
        checkContentsPurchaseComplete();
    }

    private void onHomeImagesSaved(Boolean success) throws Exception {
        homeImagesSaved = true;
        checkPurchaseComplete();
    }

    private void onVoicesSaved(Boolean success) throws Exception {
        voicesSaved = true;
        checkPurchaseComplete();
    }

    private void onCollectionsSaved(Boolean success) throws Exception {
        collectionsSaved = true;
        checkPurchaseComplete();
    }

    /**
     * Sorts the product's contents by format into three entity lists: format 1 makes a voice
     * entity, 2 a collection entity and 3 a home image entity, and other formats are skipped. Each
     * list is passed to its save even when empty, with no contents leaving all three empty.
     */
    private void saveUserContents() {
        List<UserVoiceEntity> userVoices = new ArrayList<>();
        List<UserCollectionEntity> userCollections = new ArrayList<>();
        List<UserHomeImageEntity> userHomeImages = new ArrayList<>();

        if (shopDetail.getProductContents() != null) {
            for (ProductContent content : shopDetail.getProductContents()) {
                int contentFormat = content.getContentsFormat();

                if (contentFormat == 1) {
                    UserVoiceEntity userVoice = new UserVoiceEntity();
                    userVoice.setContentsId(content.getContentsId());
                    userVoice.setContentsName(content.getContentsName());
                    userVoices.add(userVoice);
                } else if (contentFormat == 2) {
                    UserCollectionEntity userCollection = new UserCollectionEntity();
                    userCollection.setContentsId(content.getContentsId());
                    userCollection.setContentsName(content.getContentsName());
                    userCollections.add(userCollection);
                } else if (contentFormat == 3) {
                    UserHomeImageEntity userHomeImage = new UserHomeImageEntity();
                    userHomeImage.setContentsId(content.getContentsId());
                    userHomeImage.setContentsName(content.getContentsName());
                    userHomeImages.add(userHomeImage);
                }
            }
        }
        // The work runs on the io scheduler and results arrive on the ui one. A failing save is
        // only logged, so its flag stays false and completion is not reported.
        getDisposables().add(
                getDataManager().saveUserVoices(userVoices)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onVoicesSaved,
                                t -> Logger.logErrorWithThrowable(t, "dataInsertUserVoices"))
        );

        getDisposables().add(
                getDataManager().saveUserCollections(userCollections)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onCollectionsSaved,
                                t -> Logger.logErrorWithThrowable(t,"dataInsertUserCollections"))
        );

        getDisposables().add(
                getDataManager().saveUserHomeImages(userHomeImages)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onHomeImagesSaved,
                            t -> Logger.logErrorWithThrowable(t, "dataInsertUserHomeImages"))
        );
    }

    private void checkContentsPurchaseComplete() {
        if (voicesInserted && homeImagesInserted && collectionsInserted) {
            setLoading(false); // ローディング終了をViewModelに通知
            getView().showEmptyToast();
        }
    }

    /**
     * Each save callback calls this check, and only the one that finds all three flags true clears
     * loading and notifies the view. For example, with voices and collections done, the
     * home-images callback is the one that triggers onPurchaseCompleted.
     */
    private void checkPurchaseComplete() {
        if (voicesSaved && collectionsSaved && homeImagesSaved) {
            setLoading(false); // ローディング終了をViewModelに通知
            getView().onPurchaseCompleted(purchase);
        }
    }

    private void fetchAllContents() {
        getDisposables().add(
                getDataManager().getContents()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::onContentsLoaded,
                        t -> Logger.logErrorWithThrowable(t, "dataGetAllContents"))
        );
    }

    /**
     * For each product content it takes the first entity with the same id and copies its resolved
     * path; contents with no match keep their current path. The view is notified only when the
     * list is non-null.
     */
    private void bindContents() {
        if (purchaseList != null) {
            for (ProductContent productContent : shopDetail.getProductContents()) {
                for (ContentsEntity content : purchaseList) {
                    if (content.getId().equals(productContent.getContentsId())) {
                        productContent.setContentPath(content.getResolvedFilePath());
                        break;
                    }
                }
            }
            getView().onContentLoaded(shopDetail);
        }
    }

    /**
     * Branches on the current product. A price of 0 requests a free purchase. For a paid product
     * with detailId null, the billing flow opens. With a token already stored by an earlier
     * PURCHASED update, confirmPurchase(true) retries the server confirmation and turns loading on
     * itself.
     */
    public void loadDetail() {
        getView().playSuccessSound();
        if (shopDetail.getPrice() == 0) {
            requestFreePurchase();
        } else {
            if (detailId == null) {
                getView().launchBillingFlow();
            } else {
                confirmPurchase(true);
            }
        }
    }

    /**
     * Sends the product id to getPurchase; success marks purchaseInProgress and saves the
     * contents, and failure goes to onFreePurchaseError.
     */
    void requestFreePurchase() {
        setLoading(true); // ローディング開始をViewModelに通知
        getDisposables().add(
                getDataManager().getPurchase(shopDetail.getProductId())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::onFreePurchaseSuccess, this::onFreePurchaseError)
        );
    }

    /**
     * The fragment passes false because handlePurchase has already shown loading; loadDetail
     * passes true. Both the product id and detailId are sent, so detailId must already be set.
     */
    void confirmPurchase(boolean loading) {
        if (loading) {
            setLoading(true); // ローディング開始をViewModelに通知
        }
        getDisposables().add(
                getDataManager().confirmPurchase(shopDetail.getProductId(), detailId)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::onConfirmPurchaseSuccess, this::onConfirmPurchaseError)
        );
    }

    /**
     * Builds the same three lists as saveUserContents, but its callbacks set the separate inserted
     * flags and end in checkContentsPurchaseComplete, which shows the toast instead of completing
     * a purchase.
     */
    public void insertUserContents() {
        List<UserVoiceEntity> userVoices = new ArrayList<>();
        List<UserCollectionEntity> userCollections = new ArrayList<>();
        List<UserHomeImageEntity> userHomeImages = new ArrayList<>();

        if (shopDetail.getProductContents() != null) {
            for (ProductContent content : shopDetail.getProductContents()) {
                int contentFormat = content.getContentsFormat();

                if (contentFormat == 1) {
                    UserVoiceEntity userVoice = new UserVoiceEntity();
                    userVoice.setContentsId(content.getContentsId());
                    userVoice.setContentsName(content.getContentsName());
                    userVoices.add(userVoice);
                } else if (contentFormat == 2) {
                    UserCollectionEntity userCollection = new UserCollectionEntity();
                    userCollection.setContentsId(content.getContentsId());
                    userCollection.setContentsName(content.getContentsName());
                    userCollections.add(userCollection);
                } else if (contentFormat == 3) {
                    UserHomeImageEntity userHomeImage = new UserHomeImageEntity();
                    userHomeImage.setContentsId(content.getContentsId());
                    userHomeImage.setContentsName(content.getContentsName());
                    userHomeImages.add(userHomeImage);
                }
            }
        }

        getDisposables().add(
                getDataManager().saveUserVoices(userVoices)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::onVoicesInserted,
                        t -> Logger.logErrorWithThrowable(t, "dataInsertUserVoices"))
        );

        getDisposables().add(
                getDataManager().saveUserCollections(userCollections)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::onCollectionsInserted,
                        t -> Logger.logErrorWithThrowable(t,"dataInsertUserCollections"))
        );

        getDisposables().add(
                getDataManager().saveUserHomeImages(userHomeImages)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::onHomeImagesInserted,
                        t -> Logger.logErrorWithThrowable(t, "dataInsertUserHomeImages"))
        );
    }

    public void onCancelClicked() {
        getView().onPurchaseCancelled();
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setPurchaseInProgress(boolean purchaseInProgress) {
        this.purchaseInProgress = purchaseInProgress;
    }

    /**
     * fetchAllContents has to follow the assignment because bindContents iterates this product's
     * contents when the fetch returns.
     */
    public void setShopDetail(Product shopDetail) {
        this.shopDetail = shopDetail;
        fetchAllContents();  // shopDetailが設定された後にfetchAllContentsを呼び出す
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public Product getShopDetail() {
        return shopDetail;
    }

    public boolean isPurchaseInProgress() {
        return purchaseInProgress;
    }
}

/*
 * Exercises the shop page of the main screen after a first run, starting once its product list has
 * items. shown() returns whatever fragment the shop's navigation host currently shows. row() lays
 * out a list and finds the child whose title text matches a product name. openDetail taps that
 * row, drains the main looper and waits for the detail content to become visible. The tests cover
 * the listing, taking a free product through to owned, a paid product that ends unpaid, and the
 * VIP popup opened twice, with results read back through the session.
 */
package com.pelrazo.ui.screen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.account.AccountSession;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.main.HomePresenter;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.shop.detail.ShopDetailDetailFragment;
import com.pelrazo.ui.screen.shop.detail.ShopDetailViewModel;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import pelrazo.ai.R;

public class ShopFragmentTest extends ScreenTests {

    /**
     * These are matched exactly against row title text, so both must appear among the products
     * listed at setup.
     */
    private static final String FREE_PACK = "ヨンカノ ボイス＆フォト";
    private static final String PAID_PACK = "ゴカノ フォト＆ホーム画像";

    private MainActivity main;
    private AccountSession session;

    @Before
    public void openShop() throws Exception {
        main = firstRunMain(false);
        session = session(main, HomePresenter.class);
        show(main, 0);
        // The shop is ready only once its product adapter has at least one item.
        waitUntil("the products are listed", () -> shop().getBinding().recyclerItems.getAdapter().getItemCount() > 0);
    }

    /** The fragment the shop page's navigation host shows now. */
    private <T extends Fragment> T shown() {
        // T is inferred from the caller, so with erasure the cast happens at the call site. shop()
        // fails with ClassCastException while the host is showing a detail fragment.
        return navigationPage(main, 0, R.id.navHostShop);
    }

    private ShopFragment shop() {
        return shown();
    }

    private static View row(RecyclerView list, String name, int titleId) {
        // measure(0, 0) passes unspecified specs for both sides. The fixed 1000 x 5000 layout then
        // creates the visible rows as children, and only attached children are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), titleId))) {
                return list.getChildAt(i);
            }
        }
        // Null when no attached row matches, which the purchase test uses to show that a product
        // has left a list.
        return null;
    }

    private ShopDetailDetailFragment openDetail(RecyclerView list, String name, int titleId) throws Exception {
        row(list, name, titleId).performClick();
        // Idling runs the posted click and navigation work before the wait begins polling.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the detail shows", () -> shown() instanceof ShopDetailDetailFragment
                && ((ShopDetailDetailFragment) shown()).getBinding().contentContainer.getVisibility() == View.VISIBLE);
        return shown();
    }

    /** shop/list on the stand-in: products on sale with their prices, and the VIP banner's price. */
    @Test
    public void listFromStandIn() {
        RecyclerView items = shop().getBinding().recyclerItems;
        // Two products are for sale and none are owned yet. The owned list, recyclerTabs, gains
        // the free pack once it is taken.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("0円", text(row(items, FREE_PACK, R.id.product_not_owned_title), R.id.product_not_owned_price));
        assertEquals("250円", text(row(items, PAID_PACK, R.id.product_not_owned_title), R.id.product_not_owned_price));
        assertEquals(0, shop().getBinding().recyclerTabs.getAdapter().getItemCount());
        // The banner price is the text_vip_price string formatted with 480.
        assertEquals(main.getString(R.string.text_vip_price, 480), shop().getBinding().textViewSecond.getText().toString());
    }

    /** A free product is taken (purchase/{id}), its contents saved, and it shows as owned. */
    @Test
    public void freeProductIsTakenAndOwned() throws Exception {
        ShopDetailDetailFragment detail = openDetail(shop().getBinding().recyclerItems, FREE_PACK, R.id.product_not_owned_title);
        detail.getBinding().purchaseButton.performClick();
        // Closing the success popup returns the host to the product list.
        click(popupView(detail, "PurchaseSuccessPopup"), R.id.btnClose);

        waitUntil("the list is back", () -> shown() instanceof ShopFragment);
        // After purchase the free pack is missing from the for-sale list and has a row in the
        // owned list instead.
        assertNull(row(shop().getBinding().recyclerItems, FREE_PACK, R.id.product_not_owned_title));
        assertTrue(row(shop().getBinding().recyclerTabs, FREE_PACK, R.id.product_owned_title) != null);
        // blockingFirst takes the first emission of the collection stream, read on the io
        // scheduler. Its first entry must carry the pack's contents id.
        List<UserCollectionEntity> collections = session.getUserCollections().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals("0e0c3fc7-23de-4141-a800-d3a98bef789e", collections.get(0).getContentsId());
        // The purchase is also recorded in the shop history under the product's name.
        assertEquals(FREE_PACK, session.getShopList().blockingGet().getData().getHistories().get(0).getProductName());

        ShopDetailDetailFragment owned = openDetail(shop().getBinding().recyclerTabs, FREE_PACK, R.id.product_owned_title);
        // An owned product's detail hides the purchase button and shows the owned label.
        assertEquals(View.GONE, owned.getBinding().purchaseButton.getVisibility());
        assertEquals(View.VISIBLE, owned.getBinding().ownedLabel.getVisibility());
    }

    /**
     * A product opens in detail with its name, price, description and pictures. A paid one goes to
     * Play Billing, whose stand-in sells nothing: nothing is bought or saved.
     */
    @Test
    public void paidProductEndsUnpaid() throws Exception {
        ShopDetailDetailFragment detail = openDetail(shop().getBinding().recyclerItems, PAID_PACK, R.id.product_not_owned_title);
        assertEquals(PAID_PACK, detail.getBinding().productName.getText().toString());
        assertEquals("250円", detail.getBinding().productPrice.getText().toString());
        // The top and bottom picture lists each hold exactly one item for this product.
        assertEquals(1, detail.getBinding().topRecyclerView.getAdapter().getItemCount());
        assertEquals(1, detail.getBinding().bottomRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.getBinding().purchaseButton.getVisibility());
        assertEquals(View.GONE, detail.getBinding().ownedLabel.getVisibility());

        detail.getBinding().purchaseButton.performClick();
        // Advancing the main looper two seconds lets delayed billing callbacks run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // None of the success signs appear: no success popup, no history entry and no saved home
        // image. The loading flag is back to false.
        assertNull(detail.getChildFragmentManager().findFragmentByTag("PurchaseSuccessPopup"));
        assertTrue(session.getShopList().blockingGet().getData().getHistories().isEmpty());
        assertTrue(session.getUserHomeImages().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        assertFalse(new ViewModelProvider(detail).get(ShopDetailViewModel.class).getLoading().get());
    }

    /** The VIP banner offers membership; buying goes to Play Billing, whose stand-in leaves the user unpaid. */
    @Test
    public void vipFlowEndsUnpaid() throws Exception {
        ShopFragment shop = shop();
        // The loop runs twice to show the popup opens and offers 480 again after a first buy
        // attempt.
        for (int i = 0; i < 2; i++) {
            shop.getBinding().constraintLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View vip = popupView(shop, "UserVipPopup");
            assertTrue(text(vip, R.id.tvDescription).contains("480"));
            click(vip, R.id.tvBuy);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // VIP status stays 0 both in the server check and in the token store. The banner keeps its
        // default description.
        assertEquals(0, session.getUserCheck().blockingGet().getData().getVipStatus());
        assertEquals(0, session.getTokenStore().getCheckVip());
        assertEquals(main.getString(R.string.text_banner_vip_description), shop.getBinding().textViewThird.getText().toString());
    }
}

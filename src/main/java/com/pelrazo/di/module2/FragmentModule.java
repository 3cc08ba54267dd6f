/*
 * Lists fragments for dagger.android: each @ContributesAndroidInjector method makes Dagger
 * generate a subcomponent for the returned fragment type and bind its factory into the class-keyed
 * injector map. Only the return type counts; the method names carry no meaning to Dagger and are
 * never called.
 */
package com.pelrazo.di.module2;

import com.pelrazo.chat.ChatFragment;
import com.pelrazo.collection.CollectionFragment;
import com.pelrazo.guide.GuideFragment;
import com.pelrazo.home.HomeFragment;
import com.pelrazo.ui.screen.alarm.detail.AlarmFragment;
import com.pelrazo.ui.screen.alarm.list.AlarmListFragment;
import com.pelrazo.ui.screen.shop.ShopFragment;
import com.pelrazo.ui.screen.shop.detail.ShopDetailDetailFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FragmentModule {

    /**
     * A fragment absent from this list gets no map entry, so dagger.android injection of it fails
     * at runtime.
     */
    @ContributesAndroidInjector
    abstract GuideFragment contributeProfileFragment();

    @ContributesAndroidInjector
    abstract ChatFragment contributeHomeFragment();

    @ContributesAndroidInjector
    abstract CollectionFragment contributeNotificationFragment();

    @ContributesAndroidInjector
    abstract HomeFragment contributeReviewFragment();

    @ContributesAndroidInjector
    abstract ShopFragment contributeShopFragment();

    @ContributesAndroidInjector
    abstract AlarmFragment contributeAlarmFragment();

    @ContributesAndroidInjector
    abstract ShopDetailDetailFragment contributeShopDetailDetailFragment();

    @ContributesAndroidInjector
    abstract AlarmListFragment contributeAlarmListFragment();
}

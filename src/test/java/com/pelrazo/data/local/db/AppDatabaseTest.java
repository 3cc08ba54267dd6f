/*
 * Checks that contents and ringtones written through the LocalDataSource over the
 * AppModule-provided database can be read back. It also checks that contents are filtered by their
 * type and that a removed ringtone is gone while the other stays. Every call goes through run(),
 * so each write finishes before the next read.
 */
package com.pelrazo.data.local.db;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.di.module.AppModule;
import com.pelrazo.di.module.ProvideDatabaseFactory;
import com.pelrazo.di.module.ProvideDatabaseNameFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's Room database (AppDatabase_Impl and its DAOs) through LocalDataSourceImpl, on the
 * io scheduler as the screens use it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static <T> T run(Observable<T> call) {
        // blockingFirst waits for the first emission, so the assertions after a save see the
        // stored rows; a source that never emits would hang the test.
        return call.subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void contentsAndRingtonesAreStoredAndReadBack() {
        AppModule module = new AppModule();
        LocalDataSource local = RoomDaoFactory.newInstance(ProvideDatabaseFactory.proxyProvideDatabase(module,
                ProvideDatabaseNameFactory.proxyProvideDatabaseName(module), RuntimeEnvironment.getApplication()));

        run(local.saveContents(Arrays.asList(
                new ContentsEntity("voice", "Morning voice", 1, 1, 1, ".mp3", 2, "c1", "Chara", "1"),
                new ContentsEntity("home", "Home picture", 1, 3, 1, ".png", 1, "c1", "Chara", "1"))));
        RingtoneEntity preset = new RingtoneEntity("r1", "Bell", "https://media/r1.mp3", true);
        preset.setPreset(true);
        RingtoneEntity other = new RingtoneEntity("r2", "Chime", "https://media/r2.mp3", false);
        run(local.saveRingtones(Arrays.asList(preset, other)));

        assertEquals(2, run(local.getContents()).size());
        // Only the second row carries 3 as its fourth constructor argument, so filtering by type 3
        // leaves just "Home picture".
        List<ContentsEntity> homeImages = run(local.getContentsByType(3));
        assertEquals(1, homeImages.size());
        assertEquals("Home picture", homeImages.get(0).getName());

        List<RingtoneEntity> ringtones = run(local.getRingtones());
        assertEquals(2, ringtones.size());
        // The order of the returned list is not relied on, so r1 is picked out by its id.
        RingtoneEntity first = ringtones.get(0).getId().equals("r1") ? ringtones.get(0) : ringtones.get(1);
        // r1 was built with true as its last constructor argument and then had setPreset(true), so
        // both flags should survive the round trip.
        assertTrue(first.isDefault());
        assertTrue(first.isPreset());

        // Only r1 is removed; the one row left is r2, which was never made a preset.
        run(local.removeRingtones(Collections.singletonList(preset)));
        ringtones = run(local.getRingtones());
        assertEquals(1, ringtones.size());
        assertFalse(ringtones.get(0).isPreset());
    }
}

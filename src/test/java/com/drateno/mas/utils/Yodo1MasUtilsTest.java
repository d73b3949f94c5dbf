/*
 * Robolectric tests of the static Yodo1MasUtils helpers against the application context. They
 * cover parsing the init data, reading app facts and meta-data from the package manager, finding
 * network adapter classes by name, and dividing doubles. The meta-data test writes its own Bundle
 * into the shadow package manager's package info, so the lookups see only the keys it puts there.
 */
package com.drateno.mas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.drateno.mas.mediation.uc.Yodo1MasUcAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the game's manifest and assets that example/ supplies. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1MasUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initDataComesFromTheJsonOrFromItsAssetsFile() {
        assertNotNull(Yodo1MasUtils.formatInitDataFromJson(context, "{\"networks\":[]}", false, false, null));
        // Truncated JSON gives null when both flags are off. With both flags on, the helper reads
        // the asset named by the last argument instead, and still gives null when that asset does
        // not exist.
        assertNull(Yodo1MasUtils.formatInitDataFromJson(context, "{\"networks\":", false, false, null));
        assertNotNull(Yodo1MasUtils.formatInitDataFromJson(context, "{\"networks\":", true, true, "mas_init_data"));
        assertNull(Yodo1MasUtils.formatInitDataFromJson(context, "{\"networks\":", true, true, "missing"));
    }

    @Test
    public void appFactsComeFromTheManifest() {
        assertEquals("Example Game", Yodo1MasUtils.getAppName(context));
        assertEquals("1.2.0", Yodo1MasUtils.getAppVersion(context));
        assertEquals(3, Yodo1MasUtils.getAppVersionCode(context));
        assertEquals("com.drateno.example", Yodo1MasUtils.getPackageName(context));
    }

    @Test
    public void metaDataLookups() {
        Bundle metaData = new Bundle();
        metaData.putString("MAS_SDK_TYPE", "family_cn");
        metaData.putString("MAS_SDK_AREA", "");
        metaData.putString("DRATENO_MAIN_CLASS", "com.example.Main");
        metaData.putBoolean("", true);
        // Replaces the application's meta-data so every lookup below reads this Bundle.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;

        assertEquals("family_cn", Yodo1MasUtils.getSdkType(context));
        assertTrue(Yodo1MasUtils.isAreaGP(context));
        // The SDK type "family_cn" makes isFamilySdk true.
        assertTrue(Yodo1MasUtils.isFamilySdk(context));
        assertTrue(Yodo1MasUtils.isDebug(context));
        assertEquals("com.example.Main", Yodo1MasUtils.getMainClassName(context));
        assertEquals("", Yodo1MasUtils.getAdmobId(context));
        // A null context gives null instead of throwing.
        assertNull(Yodo1MasUtils.getAdmobId(null));
    }

    @Test
    public void networkAdapterIsFoundByClassName() {
        assertTrue(Yodo1MasUtils.isNetworkExist(Yodo1MasUcAdapter.class.getName()));
        // java.lang.Object can be loaded but is not reported as a network, so the check does more
        // than confirm that the class exists.
        assertFalse(Yodo1MasUtils.isNetworkExist("java.lang.Object"));
        assertFalse(Yodo1MasUtils.isNetworkExist("com.drateno.mas.mediation.none.Missing"));
        // Returns a version for the NGAdSdk class and null for a class that offers none.
        assertEquals("1.0.0-stand-in", Yodo1MasUtils.getNetworkSDKVersion("cn.sirius.nga.NGAdSdk"));
        assertNull(Yodo1MasUtils.getNetworkSDKVersion("java.lang.Object"));
    }

    @Test
    public void divisionForDouble() {
        assertEquals(0.25, Yodo1MasUtils.divisionForDouble(1, 4), 0);
        // Dividing by zero returns 0 instead of infinity.
        assertEquals(0, Yodo1MasUtils.divisionForDouble(1, 0), 0);
    }
}

/*
 * Drives the three pages of the common-information screen (travellers on page 0, addresses on page
 * 1, invoice titles on page 2) through adding, editing and deleting a row, and checks both what
 * the test server's store holds and what the screens show. Before each test a new user is inserted
 * and made the app's current user, and every store lookup filters on that user's id. The open
 * helper builds the screen on a chosen page. The firstRow helper waits for that page's list to
 * load. The next helper builds whichever screen the previous one started, with the same Intent.
 * Each test reopens the main screen after adding, so the list is loaded again from the server.
 * Deletion is always done from a fresh edit screen built with only the row's id.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.generalInformation.AddAddressActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.AddInvoiceActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.AddQianFanKeActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.EditAddressActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.EditInvoiceActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.EditQianFanKeActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.GeneralInformationActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.generalInformation.AddressFragment;
import com.elrezo.qianfan.pkg.fragments.generalInformation.InvoiceFragment;
import com.elrezo.qianfan.pkg.fragments.generalInformation.QianFanKeFragment;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Travellers, addresses and invoice titles of the common information screen. */
public class GeneralInformationTest extends AppTestBase {

    /**
     * Store id of the user created for the current test; the address, traveller and invoice-title
     * lookups all match rows on it.
     */
    private String uid;

    @Before
    public void aUserOfItsOwn() {
        // The user row has an empty phone; its id is not set here but read back from what the
        // store returns on insert.
        JSONObject u = new JSONObject();
        u.put("phone", "");
        u.put("nc", "常用");
        uid = server.store().insert("users", u).getString("id");
        // Making this user the current one must come before any activity is built, since the
        // screens read the user id when they start.
        new Userinfo(RuntimeEnvironment.getApplication()).setUserId(uid);
    }

    private static View tab(GeneralInformationActivity activity, Class<? extends Fragment> type) {
        // Root view of the fragment of the given type, found through the base class helper; it is
        // null until that fragment has created its view.
        return fragment(activity, type).getView();
    }

    /** The first row of the tab's list, once the list shows the given number of rows. */
    private static View firstRow(View tab, int listId, int rows) throws InterruptedException {
        // The rows live in the ListView wrapped by the pull-to-refresh view, not in the wrapper
        // itself.
        ListView list = ((PullToRefreshListView) tab.findViewById(listId)).getRefreshableView();
        // Header and footer views are subtracted, so rows counts data rows only; for example one
        // header, one footer and one address give 3 - 1 - 1 = 1.
        assertTrue(waitFor(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows));
        // The first data row sits right after the headers; the adapter inflates a new view for it,
        // not the one on screen, and with zero rows there is nothing to return.
        return rows == 0 ? null : list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Building with the Intent that from started hands the new screen the same extras, such as
        // the clicked row's id.
        return Robolectric.buildActivity(type, opened(from, type)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setup drives the activity to the resumed state before the page is switched.
     */
    private GeneralInformationActivity open(int page) throws InterruptedException {
        GeneralInformationActivity activity = Robolectric.buildActivity(GeneralInformationActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.gi_viewPager)).setCurrentItem(page);
        // Running the main looper lets work posted by the page change finish before callers look
        // up the page's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() throws Exception {
        GeneralInformationActivity activity = open(1);
        // Waiting for an empty list first shows the new user starts with no addresses, so the one
        // found later is the one added here.
        firstRow(tab(activity, AddressFragment.class), R.id.gi_list_adress, 0);
        tab(activity, AddressFragment.class).findViewById(R.id.gi_addAddress).performClick();
        AddAddressActivity add = next(activity, AddAddressActivity.class);
        type(add, R.id.et_address_addName, "王五");
        type(add, R.id.et_address_addPhone, "13911112222");
        type(add, R.id.et_address_addAdress, "重庆市渝中区1号");
        add.findViewById(R.id.btn_address_add_save).performClick();
        // The add screen closes right after saving, without waiting for the server to store the
        // row.
        assertTrue(add.isFinishing());
        assertTrue(waitFor(() -> server.store().first("addresses", "uid", uid) != null));
        // The later checks read this same object, so they can only pass if the store's update
        // changes it in place.
        JSONObject row = server.store().first("addresses", "uid", uid);
        assertEquals("王五", row.getString("sjr"));

        // A fresh screen is needed because the one opened before the add still holds the old,
        // empty list.
        activity = open(1);
        View first = firstRow(tab(activity, AddressFragment.class), R.id.gi_list_adress, 1);
        assertEquals("王五", ((TextView) first.findViewById(R.id.gi_name_address)).getText().toString());
        first.performClick();
        EditAddressActivity edit = next(activity, EditAddressActivity.class);
        // The edit screen fills its fields after opening, so the test waits for the loaded phone
        // before typing; a later load could overwrite the typed text.
        assertTrue(waitFor(() -> "13911112222".equals(((TextView) edit.findViewById(R.id.et_address_phone)).getText().toString())));
        type(edit, R.id.et_address_address, "重庆市江北区2号");
        edit.findViewById(R.id.btn_updateAddress_save).performClick();
        assertTrue(waitFor(() -> "重庆市江北区2号".equals(row.getString("address"))));

        // Built from only the id extra, so deletion does not depend on the screen that did the
        // edit.
        EditAddressActivity again = Robolectric.buildActivity(EditAddressActivity.class, new Intent().putExtra("id", row.getString("id"))).setup().get();
        again.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(() -> server.store().first("addresses", "uid", uid) == null));
        assertTrue(waitFor(() -> ShadowToast.showedToast("删除成功")));
    }

    @Test
    public void anAddressOrTravellerWithAnEmptyRequiredFieldIsNotSent() throws Exception {
        // Request count taken before the screens open; it must be unchanged at the end.
        int before = server.requests().size();
        AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("tid", uid)).setup().get();
        type(address, R.id.et_address_addName, "王五");
        type(address, R.id.et_address_addAdress, "重庆市渝中区1号");
        address.findViewById(R.id.btn_address_add_save).performClick();
        // Only the phone is left empty, so the error must name that field and the screen must stay
        // open.
        assertEquals("电话号码不能为空", ((EditText) address.findViewById(R.id.et_address_addPhone)).getError().toString());
        assertFalse(address.isFinishing());

        AddQianFanKeActivity traveller = Robolectric.buildActivity(AddQianFanKeActivity.class, new Intent().putExtra("tid", uid)).setup().get();
        type(traveller, R.id.et_add_qianfanke_name, "赵六");
        type(traveller, R.id.et_add_qianfanke_phone, "13911113333");
        traveller.findViewById(R.id.btn_add_qianfakane_save).performClick();
        assertEquals("身份证号码不能为空", ((EditText) traveller.findViewById(R.id.et_add_qianfanke_idcard)).getError().toString());
        assertFalse(traveller.isFinishing());
        // Lets pending work run, so a request sent in spite of the errors would be counted before
        // the comparison.
        settle();
        assertEquals(before, server.requests().size());
    }

    @Test
    public void aTravellerIsAddedEditedAndDeleted() throws Exception {
        GeneralInformationActivity activity = open(0);
        tab(activity, QianFanKeFragment.class).findViewById(R.id.gi_addQianFanKe).performClick();
        AddQianFanKeActivity add = next(activity, AddQianFanKeActivity.class);
        type(add, R.id.et_add_qianfanke_name, "赵六");
        type(add, R.id.et_add_qianfanke_idcard, "500101199001011234");
        type(add, R.id.et_add_qianfanke_phone, "13911113333");
        add.findViewById(R.id.btn_add_qianfakane_save).performClick();
        assertTrue(waitFor(() -> server.store().first("travellers", "uid", uid) != null));
        JSONObject row = server.store().first("travellers", "uid", uid);
        // The traveller page has no empty-list check, since the lookup by uid alone shows this is
        // the user's only traveller.
        assertEquals("500101199001011234", row.getString("idcard"));

        activity = open(0);
        firstRow(tab(activity, QianFanKeFragment.class), R.id.gi_list_qianFanKe, 1).performClick();
        EditQianFanKeActivity edit = next(activity, EditQianFanKeActivity.class);
        // The wait on the loaded name comes before typing, as in the address test.
        assertTrue(waitFor(() -> "赵六".equals(((TextView) edit.findViewById(R.id.et_qianfanke_name)).getText().toString())));
        type(edit, R.id.et_qianfanke_phone, "13911114444");
        edit.findViewById(R.id.btn_updateinfo_send).performClick();
        assertTrue(waitFor(() -> "13911114444".equals(row.getString("phone"))));

        // Same delete path as for addresses: a fresh edit screen built from the id alone, and its
        // tv_register view deletes the row.
        EditQianFanKeActivity again = Robolectric.buildActivity(EditQianFanKeActivity.class, new Intent().putExtra("id", row.getString("id"))).setup().get();
        again.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(() -> server.store().first("travellers", "uid", uid) == null));
        assertTrue(waitFor(() -> ShadowToast.showedToast("删除成功")));
    }

    @Test
    public void anInvoiceTitleIsAddedEditedAndDeleted() throws Exception {
        GeneralInformationActivity activity = open(2);
        tab(activity, InvoiceFragment.class).findViewById(R.id.gi_invoice).performClick();
        AddInvoiceActivity add = next(activity, AddInvoiceActivity.class);
        type(add, R.id.et_invoice_add, "某某公司");
        add.findViewById(R.id.btn_invoice_add).performClick();
        assertTrue(waitFor(() -> server.store().first("invoicetitles", "uid", uid) != null));
        JSONObject row = server.store().first("invoicetitles", "uid", uid);

        activity = open(2);
        firstRow(tab(activity, InvoiceFragment.class), R.id.gi_list_invoice, 1).performClick();
        EditInvoiceActivity edit = next(activity, EditInvoiceActivity.class);
        assertTrue(waitFor(() -> "某某公司".equals(((TextView) edit.findViewById(R.id.et_invoice_company)).getText().toString())));
        type(edit, R.id.et_invoice_company, "另一公司");
        edit.findViewById(R.id.btn_updateInvoice_save).performClick();
        // The title text is kept in the row's ttname field, read from the row fetched after the
        // add.
        assertTrue(waitFor(() -> "另一公司".equals(row.getString("ttname"))));

        EditInvoiceActivity again = Robolectric.buildActivity(EditInvoiceActivity.class, new Intent().putExtra("id", row.getString("id"))).setup().get();
        again.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(() -> server.store().first("invoicetitles", "uid", uid) == null));
        assertTrue(waitFor(() -> ShadowToast.showedToast("删除成功")));
    }
}

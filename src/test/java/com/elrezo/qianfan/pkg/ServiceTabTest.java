/*
 * Checks the service tab of the main screen, the question list of a single class, and the two
 * contact buttons. openTab builds the main activity, switches the tab host to the service tab and
 * idles the main looper, so the fragment is attached before it is looked up. Each test then reads
 * views from the fragment, polls until the store-backed lists fill, and checks clicks by their
 * effect: a toggled answer, the intent started next, or a sent chat message. Tests begin logged
 * out; the chat test logs in by setting user id 1.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.ChatActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.service.ServiceQustionClassActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.dao.QuestionClassModelDao;
import com.elrezo.qianfan.pkg.fragments.ServiceFragment;
import com.elrezo.qianfan.pkg.models.service.QuestionClassificationModelList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The service tab, a question class's questions and the online chat. */
public class ServiceTabTest extends AppTestBase {

    private Userinfo userinfo;

    @Before
    public void notTheFirstStart() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setIsFirstEnter(false);
        userinfo.setUserId("");
    }

    /**
     * Switches to tab index 3, the service tab. The looper idle runs the pending fragment
     * transaction, without which the lookup by the current tab tag would find no fragment.
     */
    private ServiceFragment openTab() throws InterruptedException {
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabMainActivity.class)).setup().get();
        FragmentTabHost tabs = activity.findViewById(R.id.tabhost);
        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return (ServiceFragment) activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    @Test
    public void theTabShowsHotQuestionsAndClassesAndAnAnswerExpands() throws Exception {
        ServiceFragment fragment = openTab();
        ListView list = fragment.getView().findViewById(R.id.lv_service);
        GridView grid = fragment.getView().findViewById(R.id.gd_question);
        // the common questions and the classes of the store
        assertTrue(holds(list, 2));
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        // The hot questions are also kept in Userinfo, so this cached text must hold a known
        // question.
        assertTrue(userinfo.getHotQustion().contains("如何预订活动？"));
        // The classes are cached in the local DAO as well, and that cache must reach the same two
        // entries.
        assertTrue(waitFor(() -> new QuestionClassModelDao(RuntimeEnvironment.getApplication(), "").getQuestionClassModel().size() == 2));
        // a row's answer opens and closes
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView answer = row.findViewById(R.id.tv_service_content);
        assertEquals("在活动详情页选择日期和票种后点击预订。", answer.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());
        // Each click on the row toggles the answer, so two clicks leave it hidden again.
        row.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        row.performClick();
        assertEquals(View.GONE, answer.getVisibility());
        // a class opens its own questions
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("支付问题", ((TextView) cell.findViewById(R.id.tv_item_gridView)).getText().toString());
        cell.performClick();
        // The intent started by the grid cell is replayed into a real activity, which then loads
        // that class's questions from the store.
        Intent next = opened(fragment.getActivity(), ServiceQustionClassActivity.class);
        ServiceQustionClassActivity questions = Robolectric.buildActivity(ServiceQustionClassActivity.class, next).setup().get();
        ListView qlist = questions.findViewById(R.id.nlv_questionClass);
        assertTrue(waitFor(() -> qlist.getAdapter().getCount() == 2));
        View first = qlist.getAdapter().getView(0, null, qlist);
        assertEquals("支持哪些支付方式？", ((TextView) first.findViewById(R.id.item_group_name)).getText().toString());
    }

    @Test
    public void aClassWithNoQuestionsShowsAnEmptyList() throws Exception {
        JSONObject added = server.store().insert("qclasses", new JSONObject().fluentPut("title", "空分类").fluentPut("picurl", ""));
        QuestionClassificationModelList.DataEntity empty = new QuestionClassificationModelList.DataEntity();
        empty.setId(added.getString("id"));
        empty.setTitle("空分类");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceQustionClassActivity.class);
        intent.putExtra("QuestionClass", empty);
        ServiceQustionClassActivity questions = Robolectric.buildActivity(ServiceQustionClassActivity.class, intent).setup().get();
        // Waiting for the request that carries this class id, then settling, ensures that a count
        // of 0 reflects a finished load and not a list still waiting to be filled.
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("question/list") && r.contains(added.getString("id")))));
        settle();
        assertEquals(0, ((ListView) questions.findViewById(R.id.nlv_questionClass)).getAdapter().getCount());
    }

    @Test
    public void callingAsksFirstThenDialsTheServiceNumber() throws Exception {
        ServiceFragment fragment = openTab();
        fragment.getView().findViewById(R.id.btn_playphone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what dials; the call action and the number are checked on the
        // intent started next.
        confirm.findViewById(R.id.tv_submit).performClick();
        Intent call = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void onlineChatLogsInToTheServiceAccountAndSends() throws Exception {
        // Setting user id 1 logs in, which routes the chat button to the chat screen instead of
        // the login screen.
        userinfo.setUserId("1");
        ServiceFragment fragment = openTab();
        fragment.getView().findViewById(R.id.btn_onlieservice).performClick();
        Intent chat = BookingTest.next(fragment.getActivity(), ChatActivity.class);
        // The chat opens with the service account as its user id.
        assertEquals("kefu001", chat.getStringExtra("userId"));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The input box, send button and message list are found by their type in the decor view.
        EditText box = ActivityDetailsTest.find(activity.getWindow().getDecorView(), EditText.class, null);
        box.setText("你好");
        ActivityDetailsTest.find(activity.getWindow().getDecorView(), Button.class, null).performClick();
        ListView messages = ActivityDetailsTest.find(activity.getWindow().getDecorView(), ListView.class, null);
        // The sent text must appear in the last message item, which shows the message was appended
        // after sending.
        assertTrue(waitFor(() -> messages.getAdapter().getCount() > 0
                && messages.getAdapter().getItem(messages.getAdapter().getCount() - 1).toString().contains("你好")));
    }

    @Test
    public void onlineChatWhileLoggedOutOpensTheLogin() throws Exception {
        ServiceFragment fragment = openTab();
        fragment.getView().findViewById(R.id.btn_onlieservice).performClick();
        opened(fragment.getActivity(), Login_Activity.class);
    }
}

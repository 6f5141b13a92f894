/*
 * Exercises the HTTP layer without screens: requests go through ApiDatas or HttpTask to the test
 * backend, and a Recorder notes which HttpListener callback fired and with what result. The tests
 * cover a correct and a wrong login password, no network, a non-200 status, an unreachable server
 * and a GET's query string. The last test runs ActivityListModelDao through insert, read, update
 * and clear.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.dao.ActivityListModelDao;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Core: HttpTask through ApiDatas against the backend replacement, its error paths, and the app's own DAO. */
public class CoreTest extends AppTestBase {

    /** Records which HttpListener callback ran, with the result. */
    static class Recorder implements HttpListener {
        /**
         * Name of the last callback that fired. It stays null until one fires, which is what
         * call() waits on.
         */
        String outcome;
        HttpResult result;

        /**
         * startLoad records nothing, so only a final callback ends the wait.
         */
        public void startLoad() {
        }

        public void noData(HttpTask task, HttpResult r) {
            outcome = "noData";
            result = r;
        }

        public void noNet(HttpTask task) {
            // noNet passes no HttpResult, so result stays null in this case.
            outcome = "noNet";
        }

        public void onLoadFailed(HttpTask task, HttpResult r) {
            outcome = "failed";
            result = r;
        }

        public void onLoadFinish(HttpTask task, HttpResult r) {
            outcome = "finish";
            result = r;
        }
    }

    /**
     * Runs the request, then waits until any callback has set outcome, failing with "no callback"
     * otherwise. A Recorder is never reset, so each one serves a single request.
     */
    private Recorder call(Runnable request, Recorder recorder) throws InterruptedException {
        request.run();
        assertTrue("no callback", waitFor(() -> recorder.outcome != null));
        return recorder;
    }

    @Test
    public void loginGoesThroughHttpTaskAndTheServerChecksThePassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Recorder ok = new Recorder();
        // The right password must finish with body code 0 and user id "1". The wrong one still
        // finishes at the HTTP level, with body code 1.
        call(() -> new ApiDatas(context).Login("13800000001", "123456", ok), ok);
        assertEquals("finish", ok.outcome);
        JSONObject body = JSON.parseObject(ok.result.getData());
        assertEquals(0, body.getIntValue("code"));
        assertEquals("1", body.getJSONObject("data").getString("id"));

        Recorder wrong = new Recorder();
        call(() -> new ApiDatas(context).Login("13800000001", "bad", wrong), wrong);
        assertEquals(1, JSON.parseObject(wrong.result.getData()).getIntValue("code"));
    }

    @Test
    public void withoutNetworkTheListenerHearsNoNet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, HttpTask must report noNet instead of sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        call(() -> new ApiDatas(context).checkVersion("2", "2", recorder), recorder);
        assertEquals("noNet", recorder.outcome);
    }

    @Test
    public void aStatusOtherThan200IsNoDataAndAnIoFailureIsLoadFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Recorder missing = new Recorder();
        // An unknown path answers with a non-200 status, which must arrive as noData with result
        // status 1.
        call(() -> new HttpTask(context, missing).setUrl("http://go.playhost.example").setMethod("/no/such/path").execute(), missing);
        assertEquals("noData", missing.outcome);
        assertEquals(1, missing.result.getStatus());

        // With the server unreachable the same kind of call must end in onLoadFailed with status
        // -1.
        serverUnreachable();
        Recorder failed = new Recorder();
        call(() -> new ApiDatas(context).checkVersion("2", "2", failed), failed);
        assertEquals("failed", failed.outcome);
        assertEquals(-1, failed.result.getStatus());
    }

    @Test
    public void aGetSendsItsParametersAsAQueryString() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hdlx", "4");
        // This request is logged as a GET, with the parameter map appended to the URL as ?hdlx=4.
        HttpParam get = new HttpParam("http://api.example/zxxt-front/Comments.action", false);
        get.setParams(params);
        Recorder recorder = new Recorder();
        call(() -> new HttpTask(RuntimeEnvironment.getApplication(), recorder).execute(get), recorder);
        assertTrue(server.requests().contains("GET http://api.example/zxxt-front/Comments.action?hdlx=4"));
    }

    @Test
    public void activityListDaoInsertsQueriesUpdatesAndDeletes() {
        // The DAO for user "1" gets one row, reads it back, changes its title through
        // updateActivitys and finally clears the table.
        ActivityListModelDao dao = new ActivityListModelDao(RuntimeEnvironment.getApplication(), "1");
        HotActivitysModel row = new HotActivitysModel();
        row.setActivityid("7");
        row.setTitle("漂流");
        List<HotActivitysModel> rows = new ArrayList<>();
        rows.add(row);
        dao.addActivitys(rows);
        List<HotActivitysModel> stored = dao.getActivitys();
        assertEquals(1, stored.size());
        assertEquals("漂流", stored.get(0).getTitle());

        HotActivitysModel change = stored.get(0);
        change.setTitle("露营");
        dao.updateActivitys(change);
        assertEquals("露营", dao.getActivitys().get(0).getTitle());

        dao.TableClear();
        assertTrue(dao.getActivitys().isEmpty());
    }
}

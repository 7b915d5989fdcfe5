package com.ralvefen.interstellaroil;

import com.ralvefen.interstellaroil.backend.BackendServer;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetApis;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.http.exception.ServerException;
import com.ralvefen.interstellaroil.http.gsonbean.LoginBean;
import com.ralvefen.interstellaroil.http.gsonbean.RegisterBean;
import com.ralvefen.interstellaroil.utils.RxUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** ApiHelper → NetApis → the backend replacement, and the error paths every screen relies on. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    @Test
    public void registerThenLoginGivesBackTheStoredTokenAndRole() {
        String mobile = "13911110001";
        final Object[] got = new Object[3];
        ApiHelper.getInstance().getVertify("sendCode", mobile).subscribe(b -> { }, e -> { });
        TestApp.waitFor(() -> backend.lastCode(mobile) != null);
        ApiHelper.getInstance().register("register", mobile, backend.lastCode(mobile), "pw1234", 3)
                .subscribe(new NetObserver<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean bean) {
                        got[0] = bean;
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        got[0] = ex;
                    }
                });
        TestApp.waitFor(() -> got[0] != null);
        assertFalse(String.valueOf(got[0]), got[0] instanceof ApiException);
        ApiHelper.getInstance().login("login", mobile, "pw1234", "").subscribe(new NetObserver<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                got[1] = bean;
            }

            @Override
            protected void onError(ApiException ex) {
                got[1] = ex;
            }
        });
        TestApp.waitFor(() -> got[1] != null);
        LoginBean login = (LoginBean) got[1];
        assertNotNull(login.data.token);
        assertEquals("3", login.data.type);
        assertEquals(mobile, login.data.account);
    }

    @Test
    public void wrongPasswordReachesOnErrorWithTheServersMessage() {
        final ApiException[] error = new ApiException[1];
        ApiHelper.getInstance().login("login", "13800000003", "wrong", "").subscribe(new NetObserver<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                fail("a wrong password logged in");
            }

            @Override
            protected void onError(ApiException ex) {
                error[0] = ex;
            }
        });
        TestApp.waitFor(() -> error[0] != null);
        assertEquals(0, error[0].getCode());
        assertEquals("密码错误", error[0].getDisplayMessage());
    }

    @Test
    public void aBackendThatIsNotListeningGivesCode1002() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        NetApis dead = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/App/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(NetApis.class);
        final ApiException[] error = new ApiException[1];
        dead.getHomeData("home").map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new NetObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        fail("no backend answered");
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        error[0] = ex;
                    }
                });
        TestApp.waitFor(() -> error[0] != null);
        assertEquals(1002, error[0].getCode());
    }

    @Test
    public void aCodeZeroReplyThrowsServerExceptionWithItsMsg() throws Exception {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"code\":0,\"msg\":\"账号不存在\"}");
        try {
            RxUtil.JsonTransform(LoginBean.class).apply(body);
            fail("code 0 parsed as success");
        } catch (ServerException e) {
            assertEquals("账号不存在", e.getMsg());
        }
        ResponseBody ok = ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"token\":\"t\"}}");
        assertEquals("t", RxUtil.JsonTransform(LoginBean.class).apply(ok).data.token);
    }
}

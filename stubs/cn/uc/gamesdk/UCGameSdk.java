/*
 * Stand-in for UC's game SDK (sign-in, payment and exit dialog), which is not to be had here.
 * Only the members the UC channel adapters call, plus the two that tests and the example use:
 * fireEvent, as the UC service delivers an event, and answerPayWith, as UC's cashier answers.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UCGameSdk {

    private static final UCGameSdk DEFAULT_SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean inited;
    private String sessionId;
    private String payOrderStatus;

    public static UCGameSdk defaultSdk() {
        return DEFAULT_SDK;
    }

    public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Event 1 when the params carry a game id above 0, else event 2. */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo gameParams = (ParamInfo) params.get("gameParams");
        inited = gameParams != null && gameParams.getGameId() > 0;
        if (inited) {
            fireEvent(1);
        } else {
            fireEvent(2, new Bundle());
        }
    }

    /** Event 4 with a fresh session id. */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        sessionId = UUID.randomUUID().toString();
        fireEvent(4, sessionId);
    }

    /** Event 13 when a user is logged in, else 14. */
    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        if (sessionId == null) {
            fireEvent(14);
            return;
        }
        sessionId = null;
        fireEvent(13);
    }

    /**
     * Unpaid (event 8 with the order) unless answerPayWith set an ORDER_STATUS: then event 7 with
     * the order and that status as its "response".
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        for (String key : new String[]{"cp_order_id", "order_amount", "notify_url"}) {
            if (TextUtils.isEmpty((String) params.get(key))) {
                throw new IllegalArgumentException(key + " is missing");
            }
        }
        JSONObject order = new JSONObject((Map<?, ?>) params);
        if (payOrderStatus == null) {
            fireEvent(8, order.toString());
            return;
        }
        try {
            order.put("ORDER_STATUS", payOrderStatus);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle result = new Bundle();
        result.putString("response", order.toString());
        fireEvent(7, result);
    }

    /** A dialog whose exit button fires event 15 and whose cancel button fires event 16. */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> fireEvent(15, "exit"))
                .setNegativeButton("Cancel", (dialog, which) -> fireEvent(16, "cancel"))
                .show();
    }

    /** From now on pays are answered paid with this ORDER_STATUS; null answers unpaid again. */
    public void answerPayWith(String orderStatus) {
        payOrderStatus = orderStatus;
    }

    /**
     * Calls every registered receiver's methods marked {@code @Subscribe(event = N)}, private ones
     * too, with the given arguments.
     */
    public void fireEvent(int event, Object... args) {
        List<SDKEventReceiver> current;
        synchronized (this) {
            current = new ArrayList<>(receivers);
        }
        for (SDKEventReceiver receiver : current) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event " + event, e);
                }
            }
        }
    }

    private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }
}

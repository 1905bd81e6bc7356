// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): a tap signs in the account given
// by setAccount (only a test's or a run's own call gives one); with none given it reports onError.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {

    private static AccessToken account;

    private FacebookCallback<LoginResult> callback;

    /** Gives the account the next taps sign in (e.g. new AccessToken("Ana", "Ruiz", "ana@correo.co")); null takes it away. */
    public static void setAccount(AccessToken token) {
        account = token;
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) return;
                if (account == null) {
                    callback.onError(new FacebookException("No hay cuenta de Facebook"));
                } else {
                    callback.onSuccess(new LoginResult(account));
                }
            }
        });
    }

    /** The stand-in's account answers every field, whatever is asked. */
    public void setReadPermissions(List<String> permissions) {
    }

    /**
     * The manager is ignored; the SDK delivers the login result through it.
     */
    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}

/*
 * Pairs an OAuth2 login state with a token. Native code builds it through two factories: one maps
 * a numeric error code to its ResultCode2 constant with no token, the other gives state NONE with
 * the user's token.
 */
package com.opera.android.oauth2;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.ResultCode2;

/**
 * Result of an OAuth2 login, created from native code.
 */
@JNINamespace
public class LoginResult {
    public final ResultCode2 state;
    public final String token;

    public LoginResult(ResultCode2 state, String token) {
        this.state = state;
        this.token = token;
    }

    @CalledByNative
    public static LoginResult forError(int code) {
        // A linear search over the constants; a code that matches none throws
        // IllegalArgumentException.
        for (ResultCode2 state : ResultCode2.values()) {
            if (state.code == code) {
                return new LoginResult(state, null);
            }
        }
        throw new IllegalArgumentException("Unknown value");
    }

    @CalledByNative
    public static LoginResult forUser(String token) {
        // NONE is the state that OAuth2Account.onLogin treats as a successful login.
        return new LoginResult(ResultCode2.NONE, token);
    }
}

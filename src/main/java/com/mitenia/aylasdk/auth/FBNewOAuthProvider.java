/*
 * Signs a user in through the Facebook SDK, started by a user-service sign-in request.
 * authenticate posts the auth method and app credentials to users/sign_in.json. When that request
 * delivers a response, the provider builds an FBOAuthCustomTab, which configures the supplied
 * LoginButton, registers a callback on the shared CallbackManager and clicks the button. A
 * Facebook token then goes to authenticateToService together with the original request, while
 * cancellation and errors go to the matching notify methods.
 */
package com.mitenia.aylasdk.auth;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaJsonRequest;
import com.mitenia.aylasdk.AylaLog;
import com.mitenia.aylasdk.AylaLoginManager;
import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.AylaSystemSettings;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.error.JsonError;
import com.mitenia.aylasdk.error.PreconditionError;
import com.mitenia.aylasdk.util.EmptyListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FBNewOAuthProvider extends AylaOAuthProvider{

    private static final String LOG_TAG = "FacebookOAuth";
    private static final int SUCCESS = 0;
    private static final int USER_CANCELLED = 1;
    private static final int LOGIN_ERROR = -1;
    public static final String FACEBOOK_AUTH = "facebook_provider";
    private static final String AUTH_URI_REMOTE = "https://mobile.mitenia.com/";
    /**
     * Supplied by the caller; authenticate reports a PreconditionError when it is null, and the
     * login flow is started by clicking it.
     */
    private LoginButton loginButton;

    /**
     * One manager per provider, shared with each FBOAuthCustomTab and exposed by
     * getCallbackManager so the host can forward activity results to it, which is what fires the
     * Facebook callbacks.
     */
    CallbackManager callbackManager = CallbackManager.Factory.create();


    public FBNewOAuthProvider(LoginButton loginButton){
        super();
        this.loginButton = loginButton;
    }

    @Override
    public void authenticate(AuthProviderListener listener) {
        // A null listener throws instead of being reported, because there is nothing to report the
        // failure to.
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( loginButton == null ){
            listener.didFailAuthentication(new PreconditionError("Button cannot be null"));
            return;
        }

        AylaLoginManager loginManager = MiteNia.sharedInstance().getLoginManager();
        String resource = "users/sign_in.json";
        String signInUrl = loginManager.userServiceUrl(resource);

        AylaSystemSettings sys = MiteNia.sharedInstance().getSystemSettings();
        // This check fails through the listener before any request body is built or sent.
        if (sys == null) {
            listener.didFailAuthentication(new PreconditionError("Library has not been initialized. Call MiteNia.initialize() before calling any other methods"));
            return;
        }

        // build the JSON for the request
        JSONObject requestBody = new JSONObject();
        // Resulting body:
        // {"user":{"auth_method":"facebook_provider","application":{"app_id":…,"app_secret":…}}}.
        JSONObject userLogin = new JSONObject();
        try {
            userLogin.put("auth_method", getAuthType());
            JSONObject application = new JSONObject();
            application.put("app_id", sys.appId);
            application.put("app_secret", sys.appSecret);
            userLogin.put("application", application);
            requestBody.put("user", userLogin);
        } catch (JSONException e) {
            listener.didFailAuthentication(new JsonError(null,
                    "JSONException trying to create Post body for authorization", e));
            return;
        }

        AylaAPIRequest<AylaAuthorization> request = new AylaJsonRequest<AylaAuthorization>(
                Request.Method.POST,
                signInUrl,
                requestBody.toString(),
                null,
                AylaAuthorization.class,
                null,
                new EmptyListener<>(),
                new ErrorListener() {
                    // A failed sign-in request ends the flow here, so the Facebook login is never
                    // started.
                    @Override
                    public void onErrorResponse(AylaError error) {
                        listener.didFailAuthentication(error);
                    }
                })
        {
            // The parsed authorization is not passed to the EmptyListener; a successful response
            // instead starts the Facebook login, carrying this request along for the later token
            // exchange.
            @Override
            protected void deliverResponse(AylaAuthorization response) {
                // Must be assigned before setupCallBack, which reads _listener when building the
                // custom tab.
                _listener = listener;
                setupCallBack(this, loginButton);
            }
        };

        loginManager.sendUserServiceRequest(request);
    }

    /**
     * Delegates to the single-argument form, so the extra argument has no effect on the flow.
     */
    @Override
    public void authenticate(AuthProviderListener listener, String oldPassword) {
        // oldPassword param unused
        authenticate(listener);
    }


    /**
     * The created FBOAuthCustomTab is not stored, because its constructor does all the work by
     * registering the callback and clicking the button.
     */
    private void setupCallBack(AylaAPIRequest originalRequest,
                               LoginButton loginButton){
       new FBOAuthCustomTab(this,
                            _listener,
                            originalRequest,
                            loginButton,
                            callbackManager);

    }
    @Override
    public String getAuthType() {
        return FACEBOOK_AUTH;
    }

    @Override
    public String getAuthURL() {
        return AUTH_URI_REMOTE;
    }

    // Custom tab doesn't need web view
    @Override
    public WebView getWebView() {
        return null;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void setCallback(LoginResultsCallback callback) {
        this.callback = callback;
    }


    /**
     * Binds one Facebook login attempt to the provider, listener and original sign-in request;
     * constructing it starts the attempt.
     */
    public static class FBOAuthCustomTab {
        /**
         * Read by the Facebook callbacks; _aylaOAuth keeps the provider alive until the login result arrives.
         */
        private final WeakReference<AylaOAuthProvider> _aylaOAuthRef;
        private final AylaOAuthProvider _aylaOAuth;
        private final AuthProviderListener _authListener;
        private final AylaAPIRequest _originalRequest;
        private final LoginButton _loginButton;
        private String _authCode = null;

        public FBOAuthCustomTab(AylaOAuthProvider oAuthProvider,
                                AuthProviderListener authListener,
                                AylaAPIRequest originalRequest,
                                LoginButton loginButton,
                                CallbackManager callbackManager){
            _aylaOAuthRef = new WeakReference<>(oAuthProvider);
            _aylaOAuth = oAuthProvider;
            _authListener = authListener;
            _originalRequest = originalRequest;
            _loginButton = loginButton;
            setupFBResponseCallback(callbackManager);
        }

        private void setupFBResponseCallback(CallbackManager callbackManager){
            // Callback registration
            FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AylaLog.d(LOG_TAG, "Login Success");
                    // Success is reported before authenticateToService receives the Facebook
                    // access token string and the original sign-in request.
                    AylaOAuthProvider oAuth = _aylaOAuthRef.get();
                    oAuth.notifySuccess("Facebook Login Success");
                    oAuth.authenticateToService(loginResult.getAccessToken().getToken(), _originalRequest);
                }

                @Override
                public void onCancel() {
                    // Cancellation and errors only notify the provider; no service request
                    // follows.
                    _aylaOAuthRef.get().notifyUserCancelled("User Cancelled");
                    AylaLog.d(LOG_TAG, "User Cancelled" );
                }

                @Override
                public void onError(@NonNull FacebookException exception) {
                    _aylaOAuthRef.get().notifyLoginFailure(exception.getLocalizedMessage());
                    AylaLog.e(LOG_TAG, "Error occurred : " + exception.getLocalizedMessage());

                }
            };
            // set the login behavior before registering the callback
            _loginButton.setLoginBehavior(LoginBehavior.WEB_ONLY);
            // Permissions requested from Facebook
            String emailPermission = "email";
            // Requests the public_profile, openid and email permissions for the login.
            _loginButton.setPermissions(Arrays.asList("public_profile", "openid", emailPermission));
            // Registration must come before the click below, or the login result would have no
            // callback to reach.
            _loginButton.registerCallback(callbackManager, callback);
            // invokes FB login and callback
            _loginButton.performClick();
        }

    }
}

// Stand-in for Firebase Auth: in-memory email/password accounts per FirebaseApp, no cloud; listeners are called on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * Accounts live in this process only, one set per FirebaseApp, and come from
 * createUserWithEmailAndPassword. No mail is sent: sendEmailVerification stands for the link
 * being followed at once, so the account is verified and a later reload() shows it.
 */
public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new IdentityHashMap<>();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final List<AuthStateListener> authStateListeners = new CopyOnWriteArrayList<>();
    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The signed-in user lives only in memory and is gone when the process ends, unlike Firebase,
     * which keeps it on the device and restores it at the next start.
     */
    @Nullable
    private SignedInUser currentUser;
    @Nullable
    private String languageCode;

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(@NonNull FirebaseAuth auth);
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    @NonNull
    public static FirebaseAuth getInstance(@NonNull FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app);
            if (auth == null) {
                auth = new FirebaseAuth();
                INSTANCES.put(app, auth);
            }
            return auth;
        }
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @Nullable
    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * The code is only recorded and changes nothing, unlike Firebase, which uses it for the
     * language of the mails it sends.
     */
    public synchronized void setLanguageCode(@NonNull String languageCode) {
        this.languageCode = languageCode;
    }

    @NonNull
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(key).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
        }
        if (accountsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        Account account = new Account(newUid(), email.trim(), password);
        accountsByEmail.put(key, account);
        return signIn(account);
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        Account account = accountsByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        }
        return signIn(account);
    }

    /**
     * Nothing is mailed and the task succeeds for any known email, unlike Firebase, which sends a
     * reset link.
     */
    @NonNull
    public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
        if (!accountsByEmail.containsKey(email.trim().toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) return;
            currentUser = null;
        }
        notifyAuthStateChanged();
        notifyIdTokenChanged();
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        authStateListeners.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    public void addIdTokenListener(@NonNull IdTokenListener listener) {
        idTokenListeners.add(listener);
        mainHandler.post(() -> listener.onIdTokenChanged(this));
    }

    public void removeIdTokenListener(@NonNull IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    /**
     * currentUser is set and listeners are posted before the caller gets the task, which is
     * already complete, unlike Firebase, whose sign-in task finishes only after a server round
     * trip.
     */
    private Task<AuthResult> signIn(Account account) {
        SignedInUser user = new SignedInUser(account);
        currentUser = user;
        notifyAuthStateChanged();
        notifyIdTokenChanged();
        return Tasks.forResult(() -> user);
    }

    private void notifyAuthStateChanged() {
        for (AuthStateListener listener : authStateListeners) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private void notifyIdTokenChanged() {
        for (IdTokenListener listener : idTokenListeners) {
            mainHandler.post(() -> listener.onIdTokenChanged(this));
        }
    }

    private static String newUid() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return uid.toString();
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** An account as the service keeps it. */
    private static final class Account {
        final String uid;
        final String email;
        final String password;
        boolean emailVerified;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }
    }

    /** The user as the app sees it: a copy of the account as of sign-in or the last reload. */
    private final class SignedInUser extends FirebaseUser {
        private final Account account;
        private boolean emailVerified;
        private final long authTime = System.currentTimeMillis() / 1000;
        @Nullable
        private GetTokenResult token;
        private long tokenExpiresAt;

        SignedInUser(Account account) {
            this.account = account;
            this.emailVerified = account.emailVerified;
        }

        @NonNull
        @Override
        public String getUid() {
            return account.uid;
        }

        @NonNull
        @Override
        public String getProviderId() {
            return "firebase";
        }

        @Nullable
        @Override
        public String getEmail() {
            return account.email;
        }

        @Override
        public boolean isEmailVerified() {
            synchronized (FirebaseAuth.this) {
                return emailVerified;
            }
        }

        @NonNull
        @Override
        public List<? extends UserInfo> getProviderData() {
            return Arrays.asList(provider("firebase"), provider("password"));
        }

        private UserInfo provider(String providerId) {
            return new UserInfo() {
                @NonNull
                @Override
                public String getProviderId() {
                    return providerId;
                }

                @NonNull
                @Override
                public String getUid() {
                    return "password".equals(providerId) ? account.email : account.uid;
                }
            };
        }

        @NonNull
        @Override
        public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
            boolean refreshed = false;
            GetTokenResult result;
            synchronized (FirebaseAuth.this) {
                if (!isCurrentAccount()) {
                    return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user is signed out or no longer exists."));
                }
                long now = System.currentTimeMillis() / 1000;
                if (forceRefresh || token == null || now >= tokenExpiresAt) {
                    refreshed = token != null;
                    token = mintToken(now);
                    tokenExpiresAt = now + TOKEN_LIFETIME_SECONDS;
                }
                result = token;
            }
            if (refreshed) notifyIdTokenChanged();
            return Tasks.forResult(result);
        }

        private GetTokenResult mintToken(long now) {
            Map<String, Object> firebase = new LinkedHashMap<>();
            firebase.put("sign_in_provider", "password");
            Map<String, Object> claims = new LinkedHashMap<>();
            claims.put("user_id", account.uid);
            claims.put("sub", account.uid);
            claims.put("email", account.email);
            claims.put("email_verified", emailVerified);
            claims.put("auth_time", authTime);
            claims.put("iat", now);
            claims.put("exp", now + TOKEN_LIFETIME_SECONDS);
            claims.put("firebase", firebase);
            // An unsigned JWT: no key exists here to sign it with.
            String jwt = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(new JSONObject(claims).toString()) + ".";
            return new GetTokenResult(jwt, claims);
        }

        @NonNull
        @Override
        public Task<Void> reload() {
            synchronized (FirebaseAuth.this) {
                if (accountsByEmail.get(account.email.toLowerCase(Locale.ROOT)) != account) {
                    return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
                }
                emailVerified = account.emailVerified;
            }
            return Tasks.forResult(null);
        }

        @NonNull
        @Override
        public Task<Void> sendEmailVerification() {
            synchronized (FirebaseAuth.this) {
                account.emailVerified = true;
            }
            return Tasks.forResult(null);
        }

        private boolean isCurrentAccount() {
            return currentUser != null && currentUser.account == account;
        }
    }
}

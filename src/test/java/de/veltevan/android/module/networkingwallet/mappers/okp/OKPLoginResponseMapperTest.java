/*
 * Checks two steps of login handling. OKPLoginResponseMapper turns a LoginEvent into a
 * LoginResponse, and LoginFailureMapper turns a failure's reason into the WalletErrorType the user
 * sees. Success carries the four tokens through, and AppTokensMapper is checked for the way back.
 * Failures are built by the failure helper and then run through both mappers in turn.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp;

import static org.junit.Assert.assertEquals;

import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel;
import de.veltevan.android.module.networkingwallet.core.model.LoginFailureReason;
import de.veltevan.android.module.networkingwallet.core.model.LoginResponse;
import de.veltevan.appauthentication.authentication.models.AppTokens;
import de.veltevan.appauthentication.authentication.models.AuthorizationResponse.Error.Type;

import java.util.LinkedHashMap;
import java.util.Map;

import login.LoginEvent;
import login.tokens.LoginFailureMapper;
import org.junit.Test;

/** Turning a login's outcome into the app's login response and, for failures, the error shown. */
public class OKPLoginResponseMapperTest {

    private final OKPLoginResponseMapper mapper = new OKPLoginResponseMapper();

    /**
     * Builds a Failure event with the fixed third argument "casRefresh", maps it and casts the
     * result to LoginFailed; if the mapper answers a failure with any other response, the cast
     * throws and the test fails.
     */
    private LoginResponse.LoginFailed failure(Type type, String description) {
        return (LoginResponse.LoginFailed) mapper.map(new LoginEvent.Failure(type, description, "casRefresh"));
    }

    @Test
    public void successCarriesTheTokens() {
        assertEquals(new LoginResponse.LoginSuccessful(new AppTokensModel("id", null, "access", "refresh")),
                mapper.map(new LoginEvent.Success(new AppTokens("id", null, "access", "refresh"))));
        // AppTokensMapper goes from the model back to AppTokens and keeps a non-null second token
        // as well.
        assertEquals(new AppTokens("id", "cas", "access", "refresh"),
                new AppTokensMapper().map(new AppTokensModel("id", "cas", "access", "refresh")));
    }

    @Test
    public void failuresGiveTheirReasonAndError() {
        // A CLIENT_ERROR with this scope message is read as TAN_MISSING rather than the generic
        // reason, so the description text decides the reason; the text is kept in the response
        // unchanged.
        String text = "Scope 'ONLINEBANKING_PIN' not valid for client-id 42";
        LoginResponse.LoginFailed failed = failure(Type.CLIENT_ERROR, text);
        assertEquals(new LoginResponse.LoginFailed(LoginFailureReason.TAN_MISSING, text, "casRefresh"), failed);
        assertEquals(WalletErrorType.LOGIN_FAILED_INACTIVE_TAN,
                LoginFailureMapper.INSTANCE.mapLoginFailure(failed.getReason()));

        // A LinkedHashMap keeps the listed order, and each assertion's message is the type's name,
        // which shows the case that broke. CLIENT_ERROR with the plain text "x" gives
        // TECHNICAL_ERROR, unlike the scope message above.
        Map<Type, WalletErrorType> cases = new LinkedHashMap<>();
        cases.put(Type.CLIENT_ERROR, WalletErrorType.TECHNICAL_ERROR);
        cases.put(Type.ACCESS_DENIED, WalletErrorType.PIN_BLOCKED);
        cases.put(Type.ACCESS_DENIED_USER_CANCELED, WalletErrorType.TECHNICAL_ERROR);
        cases.put(Type.NETWORK_ERROR, WalletErrorType.NO_CONNECTION);
        cases.put(Type.SERVER_ERROR, WalletErrorType.NO_CONNECTION);
        cases.put(Type.SERVICE_TEMPORARILY_UNAVAILABLE, WalletErrorType.NO_CONNECTION);
        cases.put(Type.TEMPORARILY_UNAVAILABLE, WalletErrorType.NO_CONNECTION);
        cases.put(Type.ACCESS_DENIED_SESSION_TIMEOUT, WalletErrorType.NO_CONNECTION);
        cases.put(Type.INVALID_GRANT, WalletErrorType.TECHNICAL_ERROR);
        cases.forEach((type, error) -> assertEquals(type.name(), error,
                LoginFailureMapper.INSTANCE.mapLoginFailure(failure(type, "x").getReason())));
        // Both cancel types give USER_CANCELLED, yet ACCESS_DENIED_USER_CANCELED is still mapped
        // on to TECHNICAL_ERROR in the table above.
        assertEquals(LoginFailureReason.USER_CANCELLED, failure(Type.ACCESS_DENIED_USER_CANCELED, "x").getReason());
        assertEquals(LoginFailureReason.USER_CANCELLED, failure(Type.USER_CANCELED, "x").getReason());
    }
}

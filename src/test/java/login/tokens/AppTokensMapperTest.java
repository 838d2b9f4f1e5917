/*
 * Checks toTokenEntries and toAppTokens, which store an AppTokensModel as named TokenEntry rows
 * and rebuild it from them. The id, access and refresh tokens are required and the cas token is
 * optional. Row order does not matter, and rows with unknown names are ignored.
 */
package login.tokens;

import static login.tokens.AppTokensMapperKt.toAppTokens;
import static login.tokens.AppTokensMapperKt.toTokenEntries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.veltevan.android.module.networkingwallet.core.model.AppTokensModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Storing the app tokens as name/value rows of the token database and reading them back. */
public class AppTokensMapperTest {

    @Test
    public void tokensSurviveTheRoundTrip() {
        AppTokensModel tokens = new AppTokensModel("id", "cas", "access", "refresh");
        assertEquals(tokens, toAppTokens(toTokenEntries(tokens)));
        AppTokensModel withoutCas = new AppTokensModel("id", null, "access", "refresh");
        // Without the cas token only three rows are written. Reversing them shows that toAppTokens
        // finds rows by name, not by position.
        List<TokenEntry> rows = new ArrayList<>(toTokenEntries(withoutCas));
        assertEquals(3, rows.size());
        Collections.reverse(rows);
        assertEquals(withoutCas, toAppTokens(rows));
    }

    @Test
    public void aMissingOrBlankRequiredTokenReadsAsNoTokens() {
        List<TokenEntry> rows = toTokenEntries(new AppTokensModel("id", "cas", "access", "refresh"));
        // Each required name is checked in turn. Dropping its row gives null, and adding a second
        // row with a blank value also gives null, even while the original row is still present.
        for (String name : List.of("casIDToken", "okpAccessToken", "okpRefreshToken")) {
            assertNull(name, toAppTokens(rows.stream().filter(r -> !r.getName().equals(name))
                    .collect(Collectors.toList())));
            List<TokenEntry> blank = new ArrayList<>(rows);
            blank.add(new TokenEntry(name, " "));
            assertNull(name, toAppTokens(blank));
        }
        // Removing only the cas row and adding an unknown "other" row still gives the tokens, with
        // the cas token null.
        List<TokenEntry> noCas = rows.stream().filter(r -> !r.getName().equals("casRefreshToken"))
                .collect(Collectors.toList());
        noCas.add(new TokenEntry("other", "x"));
        assertEquals(new AppTokensModel("id", null, "access", "refresh"), toAppTokens(noCas));
    }
}

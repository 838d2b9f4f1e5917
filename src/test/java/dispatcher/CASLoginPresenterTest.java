package dispatcher;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.resources3.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The transaction id of a payment link, read as the dispatcher reads it (with the deep link
 * configuration of the app's resources). The dispatcher's route itself comes after the payment
 * engine, which does not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class CASLoginPresenterTest {

    @Test
    public void aPaymentLinkCarriesItsTransactionIdInTheQueryOrAsItsLastPathSegment() {
        CASLoginPresenter links = new CASLoginPresenter(RuntimeEnvironment.getApplication().getString(ResourceIds.deepLinkConfig));

        assertEquals("TX-0815", links.parseTransactionId(Uri.parse("https://app-payments.example/pay?transactionId=TX-0815")));
        assertEquals("TX-0815", links.parseTransactionId(Uri.parse("https://app-payments.example/pay/TX-0815")));
    }
}

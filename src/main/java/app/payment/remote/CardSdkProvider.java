/*
 * Declares one way to obtain the payment SDK client as an RxJava Completable.
 */
package app.payment.remote;

import io.reactivex.Completable;

public interface CardSdkProvider {
	Completable getCpClient();

}

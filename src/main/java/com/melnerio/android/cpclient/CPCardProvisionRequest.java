package com.melnerio.android.cpclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Wrapper for the CP SDK CardProvisionRequest.
 */
public class CPCardProvisionRequest {
	/**
	 * start(Mode) passes the ordinal, so the order of these constants is significant.
	 */
	public enum Mode {
		USER_PROVIDED,		/*!< This mode supposes that the user provided payment card data to be used for the provisioning */
		ISSUER_PUSH
	}
    /**
     * Reason for terminating a card provisioning request.
     */
	public enum TerminatingReason {
		/**
		 * terminate() passes the ordinal, so the order of these constants is significant.
		 */
		TIMEOUT,               /*!< The provisioning process timeouted */
		USER_CANCELLED         /*!< The user cancelled the provisioning process */
	}

	/**
	 * A snapshot copied from the bridge data when created. It does not follow later changes to the
	 * request. Being an inner class, it keeps a reference to its request.
	 */
	public class IDVMethod {
		public String id;
		public IDVType type;
		public String value;
		public int attempts;
		public String requestPayload;
		public String source;

		IDVMethod(CardProvisionRequestBridge.ProvisionRequestData data) {
			this.id = data.id;
			// data.type indexes IDVType.values(). A value outside that range throws
			// ArrayIndexOutOfBoundsException.
			this.type  = IDVType.values()[data.type];
			this.value = data.value;
			this.attempts = data.attempts;
			this.requestPayload = data.requestPayload;
			this.source = data.source;
		}
	}

    /**
     * Type of CardProvisionRequest events.
     */
	public enum Event {
		PROVISION_INFO_REQUIRED,		/*!< Mandatory provisioning data is required from the caller. This data has to be passed to method {@link #setProvisionInfo(HashMap)} or to {@link #terminate(TerminatingReason)}. */
		PAN_REFERENCE_AVAILABLE,		/*!< The PAN reference of the corresponding card is available. The PAN reference can be retrieved by calling {@link #getPanReference()}. */
		TC_APPROVAL_REQUIRED,			/*!< The user has to agree on terms and condition.  */
		IDV_METHOD_SELECTION_REQUIRED,	/*!< IdV methods received, use {@link #getIdvVerificationMethods()} to list available methods. */
		IDV_EXECUTION_REQUIRED,			/*!< IdV procedure can be started by caller. */
		PAYMENT_SCHEME_AVAILABLE,		/*!< The payment scheme of the card is available. */
		INACTIVE_CARD_ADDED,			/*!< A new but inactive payment card have been added. */
		METADATA_AVAILABLE,				/*!< Additional information about the card is available. The metadata can be retrieved via the call {@link #getMetadata()}. */
		IDV_METHOD_LIST_UPDATED,		/*!< Raised after using method {@link #refreshIdvMethods()}. */
		ERROR_INVALID_DATA,				/*!< If provided or queried data is invalid.*/
		ERROR_INVALID_ACTION,			/*!< If an invalid action was triggered.*/
		ERROR_ABORTED,					/*!< If the provisioning request was aborted.*/
		ERROR_NETWORK_NOT_AVAILABLE,	/*!< The request cannot be completed because a network operation failed.*/
		ERROR_SERVICE_NOT_AVAILABLE,	/*!< The service is not available.*/
		COMPLETED_SUCCESS				/*!< The provisioning process has completed successfully. */
	}

    /**
     * Type of card identity verification (IDV).
     */
	public enum IDVType {
		/**
		 * The order of these constants must match the type numbers used by IDVMethod.
		 */
		OTP_SMS,                                /*!< OTP code sent via SMS. */
		OTP_EMAIL,                              /*!< OTP code sent via EMAIL. */
		OTP_WEBSITE,                            /*!< OTP code sent via website. */
		OTP_INBOUND_CALL,                       /*!< OTP code sent via incoming voice call. */
		OTP_OUTBOUND_CALL,                      /*!< OTP code via outgoing voice call. */
		OTP_MOBILE_APP,                         /*!< OTP code sent via mobile app. */
		ACTIVATION_TOKEN_VIA_MOBILE_APP_API,    /*!< Activation token via mobile app API. */
		REMOTE_ACTIVATION_VIA_WEBSITE,          /*!< Remote activation via website. */
		REMOTE_ACTIVATION_VIA_INBOUND_CALL,     /*!< Remote activation via incoming voice call. */
		REMOTE_ACTIVATION_VIA_OUTBOUND_CALL,    /*!< Remote activation via outgoing voice call. */
		REMOTE_ACTIVATION_VIA_MOBILE_APP        /*!< Remote activation via mobile app. */
	}

	/**
	 * Set to null by invalidate(). After that, every method fails with NullPointerException at its
	 * first peer call, except getMetadata(), which returns null.
	 */
	private CardProvisionRequestBridge peer = null;

	public CPCardProvisionRequest() {
		this.peer = new CardProvisionRequestBridge(this);
	}

	protected CPCardProvisionRequest(long handle) {
		this.peer = new CardProvisionRequestBridge(this, handle);
	}

    /**
     * Approves terms and conditions by user.
     *
     * @return CPError indicating the success
     */
	public CPError approveTermsAndConditions() {
		peer.throwIfObjectIsInvalid();
		int errorCode = peer.UQi4kaP();
		// The native error code indexes CPError.values(), so CPError's order must match those
		// codes. An out-of-range code throws. The same holds for every method below that returns
		// CPError.
		return CPError.values()[errorCode];
	}

    /**
     * Gets the card identifier related to an event.
     *
     * @return card identifier
     */
	public String getCardId() {
		peer.throwIfObjectIsInvalid();
		return peer.gRRyhUl();
	}

    /**
     * Gets the error details related to an event.
     *
     * @return error information
     */
	public String getErrorDetails() {
		peer.throwIfObjectIsInvalid();
		return peer.YyMGo8f();
	}

	/**
	 * Gets the related error tags as {@link java.util.Set Set}.
	 */
	public Set<String> getErrorTags() {
		peer.throwIfObjectIsInvalid();
		String[] errorTags = peer.z1oUKGY();
		// A null tag array becomes an empty set. Duplicate tags collapse into one.
		if (errorTags == null) return new HashSet<String>();
		return new HashSet<String>(Arrays.asList(errorTags));
	}

	/**
     * Gets the selected IdV method.
     *
     * @return IdV method or <code>null</code>
     */
	public IDVMethod getIdvMethod() {
		peer.throwIfObjectIsInvalid();
		CardProvisionRequestBridge.ProvisionRequestData requestData = peer.SPvfpPw();
		if (requestData != null) {
			return new IDVMethod(requestData);
		} else {
			return null;
		}
	}

    /**
     * Gets the available IdV methods.
     *
     * @return a {@link List} of {@link IDVMethod IDVMethod(s)}
     */
	public List<IDVMethod> getIdvVerificationMethods() {
		peer.throwIfObjectIsInvalid();
		// A new list of new IDVMethod copies is built on each call.
		List<IDVMethod> idvVerificationMethods = new ArrayList<>();
		for (CardProvisionRequestBridge.ProvisionRequestData requestData : peer.mNYBkLF()) {
			idvVerificationMethods.add(new IDVMethod(requestData));
		}
		return idvVerificationMethods;
	}

    /**
     * Gets a URL of a card image.
     *
     * @param type image type
     * @return URL
     */
	public String getImageUrl(CPPaymentCard.ImageType type) {
		peer.throwIfObjectIsInvalid();
		// Passes the ImageType ordinal, so the order of ImageType is significant.
		return peer.kSIqEa6(type.ordinal());
	}

    /**
     * Gets the metadata related to an event.
     *
     * @return JSONObject or <code>null</code> if it cannot be read
     */
	public JSONObject getMetadata() {
		// Any failure gives null: an invalidated request, missing metadata or text that is not a
		// JSON object.
		JSONObject jsonObject = null;
		try {
			peer.throwIfObjectIsInvalid();
			String metadataStr = peer.sGUz0B7();
			jsonObject = new JSONObject(metadataStr);
		} catch (Exception ignore) {
		}
		return jsonObject;
	}

    /**
     * Gets the PAN reference related to an event.
     *
     * @return PAN reference value
     */
	public String getPanReference() {
		peer.throwIfObjectIsInvalid();
		return peer.Mdu2SUR();
	}

    /**
     * Gets the payment card instance, for this provision request.
     *
     * @return {@link CPPaymentCard PaymentCard} object
     */
	public CPPaymentCard getPaymentCard() {
		peer.throwIfObjectIsInvalid();
		String cardId = peer.MJUIcTv();
		// Scans the cards by id. If no card matches, the result is null.
		List<? extends CPPaymentCard> cpPaymentCardList = CPClientImpl.getInstance().getPaymentCards(true);
		for (CPPaymentCard cpPaymentCard : cpPaymentCardList) {
			if (cpPaymentCard.getCardId().equals(cardId)) return cpPaymentCard;
		}
		return null;
	}

    /**
     * Gets the payment scheme.
     *
     * @return {@link com.melnerio.android.cpclient.CPPaymentCard.PaymentScheme PaymentScheme}
     */
	public CPPaymentCard.PaymentScheme getPaymentCardScheme() {
		peer.throwIfObjectIsInvalid();
		int type = peer.HY1l1lx();
		// The value 100 stands for NONE. Any other value indexes PaymentScheme.values() directly.
		if (type == 100) return CPPaymentCard.PaymentScheme.NONE;
		return CPPaymentCard.PaymentScheme.values()[type];
	}

    /**
     * Gets the individual provisioning values per provisioning field.
     *
     * @return HashMap<String, StringBuffer> key/value pairs with provided provisioning data
     */
	public HashMap<String, StringBuffer> getProvisionInfo() {
		peer.throwIfObjectIsInvalid();
		HashMap<String,StringBuffer> result = new HashMap<String,StringBuffer>();

		// Every key gets an entry. A null value becomes an empty buffer, and other bytes are
		// decoded with the platform default charset.
		for (String key : peer.tucZq85()) {
			byte[] value = peer.XqIGIkm(key);
			StringBuffer tmp = new StringBuffer("");

			if (value != null) {
				String valueString = new String(value);
				tmp.append(valueString);
			}
			result.put(key, tmp);
		}
		return result;
	}

    /**
     * Gets the internal identifier of the current provision request.
     *
     * @return unique identifier
     */
	public String getProvisionRequestId() {
		peer.throwIfObjectIsInvalid();
		return peer.qn3cou0();
	}

    /**
     * Gets the Terms and Conditions URL of an event.
     *
     * @return URL value
     */
	public String getTermsAndConditionsUrl() {
		peer.throwIfObjectIsInvalid();
		return peer.lpzGau4();
	}

	protected void invalidate() {
		// Drops the bridge for good. No later call on this request can succeed.
		this.peer = null;
	}

    /**
     * Provides an OTP or activation code to the SDK.
     *
     * @param code OTP or activation code.
     *
     * @return CPError indicating how/if data was used/accepted
     */
	public CPError provideIdvCode(byte[] code) {
		peer.throwIfObjectIsInvalid();
		int errorCode = peer.UNb9MsX(code);
		return CPError.values()[errorCode];
	}

    /**
     * Updates the list of available IdV methods. In case the list changed, the listener is notified with
     * IDV_METHOD_LIST_UPDATED.
     *
     * @return CPError indicating the success
     */
	public CPError refreshIdvMethods() {
		peer.throwIfObjectIsInvalid();
		int errorCode = peer.BP3OXAO();
		return CPError.values()[errorCode];
	}

    /**
     * Sets the listener for provisioning events.
     *
     * @param listener
     */
	public void setListener(final CPCardProvisionRequestListener listener){
		peer.throwIfObjectIsInvalid();
		peer.setListener(listener);
	}

    /**
     * Provides the individual provisioning fields to the SDK. Method returns <code>false</code> if any of the values was not accepted.
     *
     * @param provisioning_map HashMap <String,StringBuffer>
     * @note Provisioning data has to be entered with correct case.
     *
     * @return boolean indicating if all values were accepted.
     */
	public boolean setProvisionInfo(HashMap<String,StringBuffer> provisioning_map){
		peer.throwIfObjectIsInvalid();
		// Stops at the first rejected value, so later entries are not sent and the finishing call
		// is skipped. HashMap order is unspecified, so which entries went out before a rejection
		// can vary.
		for (Map.Entry<String,StringBuffer> entry : provisioning_map.entrySet()) {
			byte[] value = new byte[entry.getValue().length()];
			for(int i = 0; i < entry.getValue().length(); i++){
				// Each char is cut to its low 8 bits. 'é' (0xE9) stays 0xE9, but '€' (0x20AC)
				// becomes 0xAC.
				value[i] = (byte)entry.getValue().charAt(i);
			}
			if(!peer.kQrFYmS(entry.getKey(), value, false)){
				return false;
			}
		}
		// all values are set, finish the input
		return peer.kQrFYmS(null, null,true);
	}

    /**
     * Starts an IdV procedure.
     *
     * @param url only required for pairing, can be null in other cases.
     */
	public CPError startIdvProcess(String url) {
		peer.throwIfObjectIsInvalid();
		// url may be null when no pairing is involved.
		int errorCode = peer.kY4HOlP(url);
        return CPError.values()[errorCode];
	}

    /**
     * Terminates an ongoing provisioning procedure like OTP or remote activation.
     *
     * @param reason the reason for termination can be one of the following values<p>
     * <ul>
     * 	<li>{@link TerminatingReason#TIMEOUT TIMEOUT}<br>
     *  The Reason for termination is a timeout when waiting for final user actions.</li>
     *  <li>{@link TerminatingReason#USER_CANCELLED USER_CANCELLED}<br>
     *  The user has explicitly aborted the provisioning procedure.</li>
     *  </ul>
     *
     * @return CPError indicating the success
     */
	public CPError terminate(TerminatingReason reason) {
		peer.throwIfObjectIsInvalid();
		int errorCode = peer.bhC99LP(reason.ordinal());
		return CPError.values()[errorCode];
	}

    /**
     * Starts the provisioning procedure.
     *
     * @return CPError indicating the success
     */
	public CPError start() {
		peer.throwIfObjectIsInvalid();
		int errorCode = peer.TVZx8WV();
		return CPError.values()[errorCode];
	}

	/**
	 * Starts the provisioning procedure.
	 *
	 * @param mode Mode of card provisioning
	 *
	 * @return CPError indicating the success
	 */
	public CPError start(Mode mode) {
		peer.throwIfObjectIsInvalid();
		// Passes the Mode ordinal.
		int errorCode = peer.sFEzxcX(mode.ordinal());
		return CPError.values()[errorCode];
	}
}

/*
 * Serializable reservation result holding a TAN challenge, receiver bank, GV data, identifiers and
 * two amounts, plus an expiry kept as a string and turned into a Date on first request.
 * InputCodeActivity receives it as an Intent extra and hands it to its presenter.
 */
package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse;
import util.DateFormats;
import util.Log2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class ReservationResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private SmartTanChallenge challenge;
    private String empfaengerBank;
    /**
     * Cache for the parsed gueltigBis; stays null until getGueltigBisDate parses successfully.
     */
    private Date gueltigBisDate;
    private String gueltigBis;
    private GvDataList gvdaten;
    private String gvid;
    private String reservierungsId;
    private BigDecimal vorlaeufigerOrdergegenwert;
    private BigDecimal vorschussZinsen;

    protected ReservationResponse() {
    }

    public SmartTanChallenge getChallenge() {
        return challenge;
    }

    public String getEmpfaengerBank() {
        return empfaengerBank;
    }

    public Date getGueltigBisDate() {
        // Parses at most once: a cached Date or a missing string skips the parse, so with both
        // null the result is null.
        if (gueltigBisDate == null && gueltigBis != null) {
            try {
                gueltigBisDate = DateFormats.parseDate(gueltigBis);
            } catch (final ParseException e) {
                Log2.logException("ReservierungsdatenResponse", "Could not parse the 'gueltigBis'", e);
                // Clearing the string stops later calls from parsing and logging again; they then
                // return null.
                gueltigBis = null;
            }
        }

        return gueltigBisDate;
    }

    public GvDataList getGvdaten() {
        return gvdaten;
    }

    public String getGvid() {
        return gvid;
    }

    public String getReservierungsId() {
        return reservierungsId;
    }

    public BigDecimal getVorlaeufigerOrdergegenwert() {
        return vorlaeufigerOrdergegenwert;
    }

    public BigDecimal getVorschussZinsen() {
        return vorschussZinsen;
    }
}

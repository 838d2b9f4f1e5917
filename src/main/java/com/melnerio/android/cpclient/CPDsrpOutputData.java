/*
 * Parses and serializes a DSRP result. fromJson first reads "result" and requires exactly
 * "SUCCESS". It then reads every required field into locals and copies them to the object only
 * after all have parsed, so a failure leaves the earlier field values untouched. Parse failures
 * after the result check set result to "ERROR_INTERNAL". "par" is optional and read last. toJson
 * writes the expiry as yyyyMMdd text and leaves out par when it is empty.
 */
package com.melnerio.android.cpclient;

import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@SuppressWarnings("unused")
public class CPDsrpOutputData
{
    private static final String TAG = "CPDsrpOutputData";
    
    /**
     * Empty until fromJson runs. After that it holds the received text, or "ERROR_INTERNAL" when
     * the key was missing or a later field failed.
     */
    private String result = "";
    private String pan = "";
    private int panSequenceNumber = -1;
    /**
     * Null until a successful fromJson, which makes toJson return null because formatting a null
     * date throws inside its try.
     */
    private Date expiryDate = null;
    private String par = "";
    private String cryptogramData = "";
    private String cryptogramType = "";
    private String transactionAmount = "";
    private int currencyCode = -1;
    private int atc = -1;
    private long unpredictableNumber = -1L;
    private String transactionId = "";

    /**
     * CPDsrpOutputData构造器
     */
    public CPDsrpOutputData()
	{
	}

    /**
     * CPDsrpOutputData构造器
     * @param json CPDsrpOutputData的数据
     */
    public CPDsrpOutputData(JSONObject json)
    {
        CPError result = fromJson(json);
        if (result != CPError.ERROR_NONE) {
            throw new InvalidParameterException("Invalid json");
        }
    }

    /**
     * 根据输入的数据设置CPDsrpOutputData的数据
     * @param json CPDsrpOutputData的数据
     */
    public CPError fromJson(JSONObject json)
    {
        this.result = parseResult(json);
        // An exact, case-sensitive comparison: "success" returns ERROR_GENERAL, and result keeps
        // the received text.
        if (this.result.compareTo("SUCCESS") != 0) {
            return CPError.ERROR_GENERAL;
        }

        // parse fields
        try
        {
            // Read into locals first so that a JSONException from any one of them changes no field
            // except result.
            String pan = getStringField(json, "pan");
            String cryptogramType = getStringField(json, "cryptogramType");
            String transactionAmount = getStringField(json, "transactionAmount");
            String cryptogramData = getStringField(json, "transactionCryptogramData");
            String transactionId = getStringField(json, "transactionId");
            String unpredictableNumber = getStringField(json, "unpredictableNumber");
            String expiryDateStr = getStringField(json, "expiryDate");
            int panSequenceNumber = getIntField(json, "panSequenceNumber");
            int currencyCode = getIntField(json, "currencyCode");
            int atc = getIntField(json, "atc");
            long unpredictableNum = Long.parseLong(unpredictableNumber);
            Date expiryDate;
            // 解析到期时间
            DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try {
                // SimpleDateFormat is lenient by default, and parse(String) reads only from the
                // start of the text, so the stored Date may not reflect every character of the
                // input.
                expiryDate = df.parse(expiryDateStr);
            } catch (ParseException e) {
                // Like the JSONException path, marks the object as failed.
                this.result = "ERROR_INTERNAL";
                return CPError.ERROR_INVALID_DATA;
            }

            // Reached only when every required field and the date have parsed; all of them are
            // committed together.
            this.pan = pan;
            this.cryptogramType = cryptogramType;
            this.transactionAmount = transactionAmount;
            this.cryptogramData = cryptogramData;
            this.transactionId = transactionId;
            this.panSequenceNumber = panSequenceNumber;
            this.currencyCode = currencyCode;
            this.atc = atc;
            this.unpredictableNumber = unpredictableNum;
            this.expiryDate = expiryDate;
        }
        catch (JSONException e)
        {
            this.result = "ERROR_INTERNAL";
            return CPError.ERROR_INVALID_DATA;
        }

        // "par" is optional
        try
        {
            // A missing "par" leaves the previous value, which is initially the empty string.
            this.par = json.getString("par");
        }
        catch (JSONException e) { }
        
        return CPError.ERROR_NONE;
    }

    /**
     * 获取ATC数据
     * @return ATC
     */
    public int getAtc()
    {
        return this.atc;
    }

    public String getCryptogramData() {
        return this.cryptogramData;
    }

    public String getCryptogramType()
    {
        return this.cryptogramType;
    }

    /**
     * 获取货币代码
     * @return 货币代码
     */
    public int getCurrencyCode()
    {
        return this.currencyCode;
    }

    /**
     * 获取到期日期
     * @return 到期日期
     */
    public Date getExpiryDate()
    {
        return this.expiryDate;
    }

    public String getPan()
    {
        return this.pan;
    }

    /**
     * 获取PAN序列号
     * @return PAN序列号
     */
    public int getPanSequenceNumber()
    {
        return this.panSequenceNumber;
    }

    public String getPar()
    {
        return this.par;
    }

    public String getResult()
    {
        return this.result;
    }

    public String getTransactionAmount()
    {
        return this.transactionAmount;
    }

    /**
     * 获取交易ID
     * @return 交易ID
     */
    public String getTransactionId()
    {
        return this.transactionId;
    }

    /**
     * 获取不可预测数
     * @return 不可预测的数字
     */
    public long getUnpredictableNumber()
    {
        return this.unpredictableNumber;
    }

    /**
     * 将CPDsrpOutputData对象转换为JSON对象
     * @return json数据，转换成功；null：转换失败
     */
    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("result", result);
            json.put("pan", pan);
            json.put("transactionCryptogramData", cryptogramData);
            json.put("cryptogramType", cryptogramType);
            json.put("transactionAmount", transactionAmount);
            json.put("transactionId", transactionId);
            DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String expiryDateString = df.format(expiryDate);
            json.put("expiryDate", expiryDateString);
            // Leaving out an empty par keeps toJson followed by fromJson consistent, because the
            // missing key leaves par at "".
            if (!par.isEmpty()) {
                json.put("par", par);
            }
            json.put("panSequenceNumber", panSequenceNumber);
            json.put("currencyCode", currencyCode);
            json.put("atc", atc);
            // Written as a JSON number, while fromJson reads it with getString; the coercion to
            // text and Long.parseLong make the round trip work.
            json.put("unpredictableNumber", unpredictableNumber);
        }
        catch (Exception e)
        {
            return null;
        }
        return json;
    }

    private static int getIntField(JSONObject jsonObject, String fieldName) throws JSONException
    {
        return jsonObject.getInt(fieldName);
    }

    private static String getStringField(JSONObject jsonObject, String fieldName) throws JSONException
    {
        return jsonObject.getString(fieldName);
    }

    /**
     * Falls back to "ERROR_INTERNAL" when the key is missing, and fromJson then treats that as a
     * failure.
     */
    private static String parseResult(JSONObject json)
    {
        String result = "ERROR_INTERNAL";
        try
        {
            result = json.getString("result");
        }
        catch (JSONException e) { }
        return result;
    }

}

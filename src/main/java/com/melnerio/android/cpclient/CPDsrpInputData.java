/*
 * Holds the inputs of a DSRP transaction as mutable fields that round-trip through JSON. fromJson
 * and toJson use the same eight keys. Until a field is set or parsed, it keeps its "not set"
 * default: an empty string, or -1 for the ints. The unpredictable number is kept as text and
 * parsed to a long on every read.
 */
package com.melnerio.android.cpclient;

import java.security.InvalidParameterException;

import org.json.JSONObject;

@Deprecated
public class CPDsrpInputData
{
    private static final String TAG = "CPDsrpInputData";
    
    /**
     * Unset defaults are serialized as they are by toJson, so a fresh object produces empty
     * strings and -1 values.
     */
    private String transactionAmount = "";
    private String otherAmount = "";
    private String cryptogramType = "";
    private String unpredictableNumber = "";
    /**
     * Held as an int, unlike the string fields. Because fromJson uses getInt, a numeric string in
     * the JSON is coerced as well.
     */
    private int currencyCode = -1;
    private int countryCode = -1;
    private int transactionType = -1;
    private String transactionDate = "";

    /**
     * CPDsrpInputData构造器
     */
    public CPDsrpInputData()
	{
	}

    /**
     * CPDsrpInputData构造器
     * @param json CPDsrpInputData的数据
     */
    public CPDsrpInputData(JSONObject json)
    {
        // Any result from fromJson other than ERROR_NONE, including a null json, becomes
        // InvalidParameterException.
        CPError result = fromJson(json);
        if (result != CPError.ERROR_NONE) {
            throw new InvalidParameterException("Invalid input json");
        }
    }

    /**
     * 根据输入的数据设置CPDsrpInputData的数据
     * @param json CPDsrpInputData的数据
     */
    public CPError fromJson(JSONObject json)
    {
        // Fields are assigned one at a time, so a key missing midway leaves the earlier fields
        // updated and the later ones at their old values when ERROR_INVALID_DATA comes back. A
        // null json is caught here too.
        try
        {
            // getString coerces non-string values, so a numeric amount is stored as its text.
            this.transactionAmount = json.getString("transactionAmount");
            this.otherAmount = json.getString("otherAmount");
            this.cryptogramType = json.getString("cryptogramType");
            this.unpredictableNumber = json.getString("unpredictableNumber");
            this.currencyCode = json.getInt("currencyCode");
            this.countryCode = json.getInt("countryCode");
            this.transactionType = json.getInt("transactionType");
            this.transactionDate = json.getString("transactionDate");
        }
        catch (Exception e)
        {
            return CPError.ERROR_INVALID_DATA;
        }
        return CPError.ERROR_NONE;
    }

    /**
     * 获取国家代码
     * @return 国家代码
     */
    public int getCountryCode()
    {
        return this.countryCode;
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
     * 获取其他金额
     * @return 其他金额
     */
    public String getOtherAmount()
    {
        return this.otherAmount;
    }

    public String getTransactionAmount()
    {
        return this.transactionAmount;
    }

    /**
     * 获取交易日期
     * @return 交易日期
     */
    public String getTransactionDate()
    {
        return this.transactionDate;
    }

    /**
     * 获取交易类型
     * @return 交易类型
     */
    public int getTransactionType()
    {
        return this.transactionType;
    }

    /**
     * 获取不可预测数
     * @return 不可预测的数字
     */
    public long getUnpredictableNumber()
    {
        // The text is parsed on each call, so the unset default or any non-numeric text throws
        // NumberFormatException.
        return Long.valueOf(this.unpredictableNumber);
    }

    /**
     * 设置国家代码
     * @param value 国家代码
     */
    public void setCountryCode(int value)
    {
        this.countryCode = value;
    }

    public void setCryptogramType(String value)
    {
        this.cryptogramType = value;
    }

    /**
     * 设置货币代码
     * @param value 货币代码
     */
    public void setCurrencyCode(int value)
    {
        this.currencyCode = value;
    }

    /**
     * 设置其他金额
     * @param value 其他金额
     */
    public void setOtherAmount(String value)
    {
        this.otherAmount = value;
    }

    public void setTransactionAmount(String value)
    {
        this.transactionAmount = value;
    }

    /**
     * 设置交易日期
     * @param value 交易日期
     */
    public void setTransactionDate(String value)
    {
        this.transactionDate = value;
    }

    /**
     * 设置交易类型
     * @param value 交易类型
     */
    public void setTransactionType(int value)
    {
        this.transactionType = value;
    }

    /**
     * 设置不可预测数
     * @param value 不可预测的数字
     */
    public void setUnpredictableNumber(long value)
    {
        // Stored as decimal text: after setUnpredictableNumber(42), getUnpredictableNumber()
        // returns 42 and toJson writes the string "42".
        this.unpredictableNumber = String.valueOf(value);
    }

    /**
     * 将CPDsrpInputData对象转换为JSON对象
     * @return json数据，转换成功；null：转换失败
     */
    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("transactionAmount", this.transactionAmount);
            json.put("otherAmount", this.otherAmount);
            json.put("cryptogramType", this.cryptogramType);
            // Written as a string, unlike the three int fields below, which are written as
            // numbers.
            json.put("unpredictableNumber", this.unpredictableNumber);
            json.put("currencyCode", this.currencyCode);
            json.put("countryCode", this.countryCode);
            json.put("transactionType", this.transactionType);
            json.put("transactionDate", this.transactionDate);
        }
        catch (Exception e)
        {
            return null;
        }
        return json;
    }

}

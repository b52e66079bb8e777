/*
 * Forwards each call to one of two Retrofit services, the wallet backend's Apis or the deposit
 * backend's DepositApis. It returns the Call unexecuted, so nothing is sent until the caller runs
 * execute or enqueue. Only login does work of its own: it splits a JSON string into the separate
 * fields the deposit login takes.
 */
package com.bravarex.wallet.mvp;

import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.wallet.bean.CoinBalance;
import com.bravarex.wallet.bean.CoinPrice;
import com.bravarex.wallet.db.entity.Notices;
import com.bravarex.wallet.deposit.model.DepositCoinInfo;
import com.bravarex.wallet.deposit.model.ExternalUrl;
import com.bravarex.wallet.request.api.Apis;
import com.bravarex.wallet.request.api.DepositApis;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.request.response.model.VerifyInfo;
import com.bravarex.wallet.request.response.model.WithHold;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import retrofit2.Call;

/** One entry to both backends: the wallet backend (Apis) and the deposit backend (DepositApis). */
public class DataManager {

    private final Apis apis;
    private final DepositApis depositApis;

    public DataManager(Apis apis, DepositApis depositApis) {
        this.apis = apis;
        this.depositApis = depositApis;
    }

    public Call<HttpResponse<String>> bindAddresses(int appCode, int dataType, List<String> addresses, String sign) {
        return apis.bindAddresses(appCode, dataType, addresses, sign);
    }

    public Call<HttpResponse<Notices>> getNotices(int lang, int types, int mode) {
        return apis.getNotices(lang, types, mode);
    }

    public Call<HttpResponse<WithHold>> getWithHold(String platform, String coinName) {
        return apis.getWithHold(platform, coinName);
    }

    /** Each coin as "chain,name,address". */
    public Call<HttpResponse<List<CoinBalance>>> getBalances(List<String> coins) {
        return apis.getBalances(coins);
    }

    public Call<HttpResponse<List<CoinPrice>>> getCoinPrices(List<String> names) {
        return apis.getCoinPrices(names);
    }

    public Call<HttpResponse<DepositCoinInfo>> getDepositCoinInfo() {
        return depositApis.getDepositCoinInfo();
    }

    /**
     * Typed as a raw HttpResponse with no data type, so callers read only its status and message.
     */
    public Call<HttpResponse> checkPayPassword(String payPassword) {
        return depositApis.validatePayPassword(payPassword);
    }

    public Call<HttpResponse<ExternalUrl>> externalLinks() {
        return depositApis.externalLinks();
    }

    public Call<HttpResponse<DepositUser>> getUserInfo() {
        return depositApis.getUser();
    }

    public Call<HttpResponse<VerifyInfo>> getVerifyInfo() {
        return depositApis.getVerify();
    }

    /** A password login to the deposit backend; json holds login_type, mobile, area, email, code, type, password. */
    public Call<HttpResponse<DepositLogin>> login(String json) {
        // Malformed JSON, or a top level that isn't an object such as an array, throws here. The
        // exception reaches the caller before any request is built.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        return depositApis.login2(field(o, "login_type"), field(o, "mobile"), field(o, "area"),
                field(o, "email"), field(o, "code"), field(o, "type"), field(o, "password"));
    }

    private static String field(JsonObject o, String name) {
        // A missing key or a JSON null gives null. Any other value is read as a string, so
        // {"type":1} yields "1", while a nested object value throws.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}

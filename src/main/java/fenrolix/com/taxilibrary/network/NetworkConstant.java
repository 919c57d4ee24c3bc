/*
 * Keeps the bus-passenger token, company id and company category in static fields and mirrors each
 * one into PreferencesUtils. Getters reread preferences on every call and overwrite the field.
 * Setters write the field and the preferences together. The constructor calls the three getters so
 * the fields are loaded when the singleton is first created.
 */
package fenrolix.com.taxilibrary.network;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

/**
 * 描述:网络访问基础
 */
public class NetworkConstant {

    private static final String TAG = "NwtworkConstant";

    private static NetworkConstant instance;

    private static String companyId;

    private static String token;

    private static int companyCategory;

    private NetworkConstant(){
        getCompanyId();
        getToken();
        getCompanyCategory();
    }


    public static NetworkConstant getInstance(){
        if(instance==null){
            instance= new NetworkConstant();
        }
        return instance;
    }


    public String getToken() {
        token = PreferencesUtils.getString("bus_passenger_token","");
        return token;
    }

    public void setToken(String token) {
        NetworkConstant.token = token;
        PreferencesUtils.putString("bus_passenger_token",token);
    }

    public String getCompanyId() {
        // The key ends with DeviceInfo.phone, so ids are stored per phone: phone "123" gives
        // bus_passenger_company_id123, and a null phone appends "null".
        companyId = PreferencesUtils.getString("bus_passenger_company_id"+DeviceInfo.phone,"");
        return companyId;
    }

    public void setCommpanyId(String commpanyId) {
        companyId = commpanyId;
        PreferencesUtils.putString("bus_passenger_company_id"+DeviceInfo.phone,commpanyId);
    }


    public int getCompanyCategory(){
        // With no stored value it falls back to the ordinal of CompanyCategory.COMMPAY, so
        // reordering that enum changes both the default and the meaning of stored ints.
        companyCategory = PreferencesUtils.getInt("bus_passenger_company_category", CompanyCategory.COMMPAY.ordinal());
        return companyCategory;
    }

    public void setCommpanyCategory(int commpanyCategory){
        companyCategory = commpanyCategory;
        PreferencesUtils.putInt("bus_passenger_company_category",companyCategory);
    }

}

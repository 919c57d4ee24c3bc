/*
 * Password actions, each with a numeric code and a display label.
 */
package fenrolix.com.taxilibrary;

public enum PassWordType
{
    SETTING(1,"设置提现密码"),
    RESET(2,"重置密码"),
    FORGET(3,"忘记密码");

    private int value;

    private String name;

    private PassWordType(int value, String name){
        this.value = value;
        this.name = name;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Returns the label, not the constant name that name() gives.
     */
    public String getName() {
        return name;
    }

    /**
     * Unknown codes fall back to SETTING, so 0 or 4 both give SETTING.
     */
    public static PassWordType valueof(int value){
        PassWordType type;
        switch (value){
            case 1:
                type = SETTING;break;
            case 2:
                type = RESET;break;
            case 3:
                type = FORGET;break;

                default:
                    type = SETTING;break;
        }
        return type;
    }
}

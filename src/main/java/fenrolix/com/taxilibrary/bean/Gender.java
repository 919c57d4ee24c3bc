/*
 * Maps each gender to its numeric code through getValue: 1 for MALE, 2 for FEMALE.
 */
package fenrolix.com.taxilibrary.bean;

/**
 * 性别，value与DeviceInfo的SEX一致：1男 2女
 */
public enum Gender {
    MALE(1), FEMALE(2);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Keeps a registry of known event-type strings for the observer package. A single lazily built
 * instance fills one static set with constants from the nested holder classes, and contains
 * reports whether a given string is in that set. Callers must get the instance through getInstance
 * before calling contains, because the set stays empty until the private constructor runs.
 * Matching is by string value, so two constants with equal values count as one registered type. A
 * constant declared below but never added in the constructor is reported as unknown.
 */
package fenrolix.com.taxilibrary.observer;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 事件类型
 */
public class EventType {

	/**
	 * Runs once, from getInstance, and is the only place entries are added to the shared set. A
	 * constant defined in a holder class below but not added here, such as
	 * MQTT_PASSENGER.PAY_SPECIAL or SELL_TICKETS.SUBMIT_ORDER, makes contains return false for its
	 * value. A new event type therefore needs a line here as well as its constant.
	 */
	private EventType() {
		// The set stores the constants' values, not their names, so a later lookup matches only
		// the exact string, compared case-sensitively through String.equals.
		eventsTypes.add(SYSTEM.NETWORK_ERROR);
		eventsTypes.add(SYSTEM.NETWORK_OK);
		eventsTypes.add(SYSTEM.REPEAT_TIME);
		eventsTypes.add(SYSTEM.UPDATE_HOST);
		eventsTypes.add(SYSTEM.LOGIN_SUCCESS);
		eventsTypes.add(SYSTEM.LOGOUT);

		eventsTypes.add(LBS.BAIDU_LOCATION_CHANGE);
		eventsTypes.add(LBS.BAIDU_LOCATION_CITYCODE);
		eventsTypes.add(LBS.GAODE_LOCATION_CHANGE);

		eventsTypes.add(MQTT.MQTT_CONNECTED);
		eventsTypes.add(MQTT.MQTT_CONNECT_LOST);
		eventsTypes.add(MQTT.MQTT_LOGOUT);
		eventsTypes.add(MQTT_PASSENGER.SUMBIT_ORDER_RESULT);
		eventsTypes.add(MQTT_PASSENGER.CANCEL_ORDER_RESULT);
		eventsTypes.add(MQTT_PASSENGER.DRIVER_INFO);
		eventsTypes.add(MQTT_PASSENGER.DRIVER_LOCATION);
		eventsTypes.add(MQTT_PASSENGER.DRIVER_ARRIVE);
		eventsTypes.add(MQTT_PASSENGER.DRIVER_CANCEL);
		eventsTypes.add(MQTT_PASSENGER.START);
		eventsTypes.add(MQTT_PASSENGER.END);
		eventsTypes.add(MQTT_PASSENGER.PAY);
		eventsTypes.add(MQTT_PASSENGER.PAYRESULT);
		eventsTypes.add(MQTT_PASSENGER.MESSAGE);
		eventsTypes.add(MQTT_PASSENGER.TEST_MESSAGE);
		eventsTypes.add(MQTT_PASSENGER.ORDER_STATUS);
		eventsTypes.add(MQTT_PASSENGER.CHANGE_PAY_TYPE);
		// MQTT_PASSENGER.LOCATION_RESULT has the same value as MQTT_DRIVER.LOCATION_RESULT, so the
		// later add on the driver side leaves the set unchanged. Both constants end up as one
		// entry, and contains accepts that string for either.
		eventsTypes.add(MQTT_PASSENGER.LOCATION_RESULT);

		eventsTypes.add(MQTT_DRIVER.STATUS_RESULT);
		eventsTypes.add(MQTT_DRIVER.LOCATION_RESULT);
		eventsTypes.add(MQTT_DRIVER.RECEIVE_ORDER_RESULT);
		eventsTypes.add(MQTT_DRIVER.NOT_RECEIVER);
		eventsTypes.add(MQTT_DRIVER.CANCEL_ORDER_RESULT);
		eventsTypes.add(MQTT_DRIVER.ORDER);
		eventsTypes.add(MQTT_DRIVER.PASSENGER_CANCEL);
		eventsTypes.add(MQTT_DRIVER.PAY);
		eventsTypes.add(MQTT_DRIVER.CHANGE_PAY_TYPE);
		eventsTypes.add(MQTT_DRIVER.PAYRESULT);
		eventsTypes.add(MQTT_DRIVER.MESSAGE);
		eventsTypes.add(MQTT_DRIVER.ARRIVE);
		eventsTypes.add(MQTT_DRIVER.START);
		eventsTypes.add(MQTT_DRIVER.END);
		eventsTypes.add(MQTT_DRIVER.RESERVATION);
		eventsTypes.add(MQTT_DRIVER.ORDER_STATUS);
		eventsTypes.add(MQTT_DRIVER.ORDER_CONTIUNE);
		eventsTypes.add(MQTT_DRIVER.CHANGE_TO_CASH);
		eventsTypes.add(MQTT_DRIVER.NOT_PAY_EMTITYS);
		eventsTypes.add(MQTT_DRIVER.WITHDRAW_SUCCESS);
		eventsTypes.add(MQTT_DRIVER.ROAD_PANY_END);
		eventsTypes.add(MQTT_DRIVER.PAY_SPECIAL);
		eventsTypes.add(MQTT_DRIVER.IS_RECOVERY_TRAVEL);
		eventsTypes.add(MQTT_DRIVER.DEVICE_CHANGE);
		eventsTypes.add(MQTT_DRIVER.DRIVER_REGIST_SUCCESS);

		// MQTT_BUS_PASSENGER is an interface, so these fields are implicitly public static final
		// and are read the same way as the class constants.
		eventsTypes.add(MQTT_BUS_PASSENGER.SUBSCRIBE_LINES);
        eventsTypes.add(MQTT_BUS_PASSENGER.UNSUBSCRIBE_LINES);
        eventsTypes.add(MQTT_BUS_PASSENGER.BUS_LOCATION);
        eventsTypes.add(MQTT_BUS_PASSENGER.HEARTBEAT_PACKET);
        eventsTypes.add(MQTT_BUS_PASSENGER.MANUAL_REFRASH);


		eventsTypes.add(REFRESH_UI.BANK_CHANGE);
		eventsTypes.add(REFRESH_UI.REFRESH_BANK_SUCCESS);
		eventsTypes.add(REFRESH_UI.NEW_VERSION_CHANGE);
		eventsTypes.add(REFRESH_UI.MONEY_RECHARGE_RESULT);
		eventsTypes.add(REFRESH_UI.MONEY_RECHARGE_CALLBACK_SUCCESS);
		eventsTypes.add(REFRESH_UI.MONEY_RECHARGE_CALLBACK_ERROR);
		eventsTypes.add(REFRESH_UI.MONEY_RECHARGE_CALLBACK_CANCEL_ORDER);

		eventsTypes.add(REFRESH_UI.TRAVEL_CHANGE);
		eventsTypes.add(REFRESH_UI.REMOTE_LOGIN);
		eventsTypes.add(REFRESH_UI.FAMILYUSER_CHANGE);
		eventsTypes.add(REFRESH_UI.BLOOD_GLUCOSE_RECORD_EDIT_SUCCESS);
		eventsTypes.add(REFRESH_UI.BLOOD_GLUCOSE_TARGET_EDIT_SUCCESS);

		//售票
		eventsTypes.add(SELL_TICKETS.FINISH_TICKET);
	}

	/**
	 * Synchronizing the whole method makes the null check and the construction atomic, so
	 * concurrent first callers cannot build two instances and run the add sequence twice. Every
	 * later call still takes the lock and returns the same object.
	 */
	public static synchronized EventType getInstance() {
		if (mEventType == null)
			mEventType = new EventType();
		return mEventType;
	}

	/**
	 * Static fields are initialized in textual order when the class loads, so this field and the
	 * set both exist before any call to getInstance, even though they are declared after it.
	 */
	private static volatile EventType mEventType = null;
	/**
	 * Belongs to the class rather than the instance, is filled only by the constructor and is
	 * never cleared, so its contents are fixed after the first getInstance call.
	 */
	private final static Set<String> eventsTypes = new HashSet<String>();

	// 检查当前类型是否存在
	public boolean contains(String eventType) {
		// Returns false for null, for any string not added in the constructor, and for a
		// registered value in different case, for example "system_logout" against SYSTEM.LOGOUT.
		return eventsTypes.contains(eventType);
	}

	/**
	 * Constants grouped by source. The holder classes carry no behaviour, and only their string
	 * values matter to contains.
	 */
	public final static class SYSTEM {
		public final static String NETWORK_ERROR = "SYSTEM_NETWORK_ERROR";
		public final static String NETWORK_OK = "SYSTEM_NETWORK_OK";
		public final static String REPEAT_TIME = "SYSTEM_REPEAT_TIME";
		public final static String UPDATE_HOST = "SYSTEM_UPDATE_HOST";
		public final static String LOGIN_SUCCESS = "SYSTEM_LOGING_SUCCESS";
		public final static String LOGOUT = "SYSTEM_LOGOUT";
	}

	public final static class LBS {
		public final static String BAIDU_LOCATION_CHANGE = "LBS_BAIDU_LOCATION_CHANGE";
		public final static String BAIDU_LOCATION_CITYCODE = "BAIDU_LOCATION_CITYCODE";
		public final static String GAODE_LOCATION_CHANGE = "LBS_GAODE_LOCATION_CHANGE";
	}

	public final static class MQTT {
		public final static String MQTT_CONNECTED = "MQTT_CONNECTED";
		public final static String MQTT_CONNECT_LOST = "MQTT_CONNECT_LOST";
		public final static String MQTT_LOGOUT = "MQTT_LOGOUT";
	}

	// 乘客端命令
	public final static class MQTT_PASSENGER {
		public final static String SUMBIT_ORDER_RESULT = "MQTT_SUMBIT_ORDER_RESULT";
		public final static String CANCEL_ORDER_RESULT = "MQTT_CANCEL_ORDER_RESULT";
		public final static String DRIVER_INFO = "MQTT_PASSENGER_DRIVER_INFO";
		public final static String DRIVER_LOCATION = "MQTT_PASSENGER_DRIVER_LOCATION";
		public final static String DRIVER_ARRIVE = "MQTT_PASSENGER_DRIVER_ARRIVE";
		public final static String DRIVER_CANCEL = "MQTT_PASSENGER_DRIVER_CANCEL";
		public final static String START = "MQTT_PASSENGER_START";
		public final static String END = "MQTT_PASSENGER_END";
		public final static String PAY = "MQTT_PASSENGER_PAY";
		/**
		 * Not added in the constructor, so contains reports this value as unknown.
		 */
		public final static String PAY_SPECIAL = "MQTT_PASSENGER_PAY_SPECIAL";
		public final static String PAYRESULT = "MQTT_PASSENGER_PAYRESULT";
		public final static String MESSAGE = "MQTT_PASSENGER_MESSAGE";
		public final static String TEST_MESSAGE = "MQTT_PASSENGER_TEST";
		public final static String ORDER_STATUS = "MQTT_PASSENGER_ORDER_STATUS";

		public final static String CHANGE_PAY_TYPE = "MQTT_PASSENGER_CHANGE_PAY_TYPE";
		/**
		 * Same string as MQTT_DRIVER.LOCATION_RESULT, so the two cannot be told apart by value.
		 */
		public final static String LOCATION_RESULT = "MQTT_DRIVER_LOCATION_RESULT";
	}

	// 售票
	public final static class SELL_TICKETS {
		/**
		 * Not added in the constructor; FINISH_TICKET is the only constant from this group that is
		 * registered.
		 */
		public static final String SUBMIT_ORDER = "SELL_TICKETS_SUBMIT_ORDER";
		public static final String FINISH_TICKET = "FINISH_TICKET";
	}

	// 司机端命令
	public final static class MQTT_DRIVER {
		/**
		 * Each of the twenty-five constants in this group is added in the constructor.
		 */
		public final static String STATUS_RESULT = "MQTT_DRIVER_STATUS_RESULT";
		public final static String LOCATION_RESULT = "MQTT_DRIVER_LOCATION_RESULT";
		public final static String RECEIVE_ORDER_RESULT = "RECEIVE_ORDER_RESULT";
		public final static String NOT_RECEIVER = "NOT_RECEIVER";
		public final static String CANCEL_ORDER_RESULT = "MQTT_DRIVER_CANCEL_ORDER_RESULT";
		public final static String ORDER = "MQTT_DRIVER_ORDER";
		public final static String PASSENGER_CANCEL = "MQTT_DRIVER_PASSENGER_CANCEL";
		public final static String PAY = "MQTT_DRIVER_PAY";
		public final static String CHANGE_PAY_TYPE = "MQTT_DRIVER_CHANGE_PAY_TYPE";
		public final static String PAYRESULT = "MQTT_DRIVER_PAYRESULT";
		public final static String MESSAGE = "MQTT_DRIVER_MESSAGE";
		public final static String ARRIVE = "MQTT_DRIVER_ARRIVE";
		public final static String START = "MQTT_DRIVER_START";
		public final static String END = "MQTT_DRIVER_END";
		public final static String RESERVATION = "MQTT_DRIVER_RESERVATION";
		public final static String ORDER_STATUS = "MQTT_DRIVER_ORDER_STATUS";
		public final static String ORDER_CONTIUNE = "MQTT_DRIVER_ORDER_CONTIUNE";
		public final static String CHANGE_TO_CASH = "MQTT_DRIVER_CHANGE_TO_CASH";
		public final static String NOT_PAY_EMTITYS = "MQTT_DRIVER_NOT_PAY_EMTITYS";
		public final static String WITHDRAW_SUCCESS = "WITHDRAW_SUCCESS";
		public final static String ROAD_PANY_END = "MQTT_DRIVER_ROAD_PANY_END";
		public final static String PAY_SPECIAL = "MQTT_DRIVER_PAY_SPECIAL";
		public final static String IS_RECOVERY_TRAVEL = "IS_RECOVERY_TRAVEL";
		public final static String DEVICE_CHANGE = "DEVICE_CHANGE";
		public final static String DRIVER_REGIST_SUCCESS = "DRIVER_REGIST_SUCCESS";
	}

	//公交乘客
    public interface MQTT_BUS_PASSENGER{
        String SUBSCRIBE_LINES ="MQTT_BUS_PASSENGER_SUBSCRIBE_LINES" ;
        String UNSUBSCRIBE_LINES = "MQTT_BUS_PASSENGER_UNSUBSCRIBE_LINES";
        String BUS_LOCATION = "MQTT_BUS_PASSENGER_BUS_LOCATION";
        String HEARTBEAT_PACKET = "MQTT_BUS_PASSENGER_HEARTBEAT_PACKET";
        String MANUAL_REFRASH = "MQTT_BUS_PASSENGER_MANUAL_REFRASH";

    }


	/**
	 * Each of the twelve constants in this group is added in the constructor, split into two runs
	 * of seven and five adds.
	 */
	public final static class REFRESH_UI {
		public final static String BANK_CHANGE = "REFRESH_UI_BANK_CHANGE";
		public final static String REFRESH_BANK_SUCCESS = "REFRESH_UI_REFRESH_BANK_SUCCESS";
		public final static String NEW_VERSION_CHANGE = "NEW_VERSION_CHANGE";
		public final static String MONEY_RECHARGE_RESULT = "REFRESH_UI_MONEY_RECHARGE_RESULT";
		public final static String MONEY_RECHARGE_CALLBACK_SUCCESS = "REFRESH_UI_MONEY_RECHARGE_CALLBACK_SUCCESS";
		public final static String MONEY_RECHARGE_CALLBACK_ERROR = "REFRESH_UI_MONEY_RECHARGE_CALLBACK_ERROR";
		public final static String MONEY_RECHARGE_CALLBACK_CANCEL_ORDER = "MONEY_RECHARGE_CALLBACK_CANCEL_ORDER";
		public final static String TRAVEL_CHANGE = "REFRESH_UI_TRAVEL_CHANGE";
		public final static String REMOTE_LOGIN = "REFRESH_UI_REMOTE_LOGIN";
		public final static String FAMILYUSER_CHANGE = "REFRESH_UI_FAMILYUSER_CHANGE";
		public final static String BLOOD_GLUCOSE_RECORD_EDIT_SUCCESS = "REFRESH_UI_BLOOD_GLUCOSE_RECORD_EDIT_SUCCESS";
		public final static String  BLOOD_GLUCOSE_TARGET_EDIT_SUCCESS  = "REFRESH_UI_BLOOD_GLUCOSE_TARGET_EDIT_SUCCESS";
	}
}

/*
 * Declares the int codes that tag event-bus messages for temperature, device, massager, voice and
 * massage-program events; all values here are distinct, and callers compare them only by value.
 */
package com.fendarel.wnsw.util.eventbus;

/**
 * Event type codes are plain ints compared by value, so each must stay unique.
 */
public interface EventType {

    int TYPE_BASE_TEMP = 0x00010001;
    /**
     * Declaration order is not numeric order here: 0x00010003 comes before 0x00010002, and later
     * DISCONNECT (0x10) comes before CONNECT (0x11).
     */
    int TYPE_SYNC_TEMP = 0x00010003;
    int TYPE_DEVICE_CHANGE = 0x00010002;



    int TYPE_MASSAGER_TIME = 0x00010004;
    int TYPE_MASSAGER_END = 0x00010005;

    int TYPE_MASSAGER_SEND_DATAS = 0x00010006;
    int TYPE_MASSAGER_SEND_LEVEL = 0x00010007;
    int TYPE_MASSAGER_SEND_STATE = 0x00010008;
    int TYPE_MASSAGER_ADDRESS = 0x00010009;

    int TYPE_MASSAGER_CONNECT = 0x00010011;
    int TYPE_MASSAGER_DISCONNECT = 0x00010010;





    int TYPE_MASSAGER_EXTRA_DATA = 0x00010012;
    int TYPE_MASSAGER_NO_DEVICE = 0x00010013;

    int TYPE_MASSAGER_DEVICE = 0x00010014;

    int TYPE_VOICE_DATA =   0x00010015;
    int TYPE_VOICE_START =   0x00010016;
    int TYPE_VOICE_LEVEL =   0x00010017;


    /**
     * These two sit in the 0x0010xxxx range rather than 0x0001xxxx, so they cannot clash with the
     * other codes.
     */
    int TYPE_VOICE_LEVEL_ADD =   0x00100171;
    int TYPE_VOICE_LEVEL_DEC =   0x00100172;


    int TYPE_MASSAGE_PROGRAM =   0x00010018;
    int TYPE_MASSAGE_PASUE =   0x00010019;




    int TYPE_MASSAGE_RESUME =   0x00010020;
    int TYPE_MASSAGE_STOP =   0x00010021;
    int TYPE_MASSAGE_TEST =   0x00010022;


}

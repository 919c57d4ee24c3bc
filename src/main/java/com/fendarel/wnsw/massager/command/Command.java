/*
 * Produces hex command text, some spaced and some unspaced, for fixed actions, per-site programs
 * and DIY programs. Site ids map either to one fixed command (getCommand) or to the lines of an
 * asset file (getLocalComm through getTag). DIY programs turn each Info's category and getMin
 * value into repeated pattern strings, framed by a header and a trailer that carry their total
 * count. The parameterised builders format integers through int2hex2 and int2hex4, which pad to
 * two or four uppercase hex digits.
 */
package com.fendarel.wnsw.massager.command;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.massager.model.DIYProgramBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Command {
    /**
     * TAG_ values are what getTag returns and what getLocalComm switches on to pick an asset file;
     * TAG_FUBU shares the geda file with TAG_GEDA.
     */
    public static final int TAG_GEDA=0;
    public static final int TAG_JIAN_YAO=1;
    public static final int TAG_DATUI=2;
    public static final int TAG_TUN_ZHOU=3;
    public static final int TAG_XI=4;
    public static final int TAG_XIAOTUI=5;
    public static final int TAG_JING=6;
    public static final int TAG_HUAI=7;
    public static final int TAG_FUBU=11;

    /**
     * TYPE_ values are the DIY categories that getCommByModel compares with Info.getCategory().
     */
    public static final int TYPE_ANYA=0;
    public static final int TYPE_CHUI=1;
    public static final int TYPE_ZHENJIU=2;
    public static final int TYPE_ROUNIE=3;

    public static final  int WAVE_FANG=0;
    public static final  int WAVE_TI=1;
    public static final  int WAVE_JUCHI1=2;
    public static final  int WAVE_JUCHI2=3;
    public static final  int WAVE_JIAN=4;
    public static final  int WAVE_SHAN=5;
    public static final  int WAVE_ZHENGXIAN=6;

    /**
     * The fixed commands mix unspaced and space-separated forms, and both forms leave this class
     * as they are.
     */
    public static String RESUME="0F0F0005000000000D0A";
    public static String PAUSE="0F0F0005010000000D0A";
    public static String STOP="0F0F0005020000000D0A";
    public static String DROP="0F0F000400000D0A";
    public static String DROP2="0F0F000C00";
    public static String AFFIX="0F0F000401000D0A";
    public static String AFFIX2="0F0F000C01";
    public static String ERROR="0F0F4552524F520D0A";
    public static String POWER="0F 0F 57 99 01";
    public static String SHUTDOWN="0F0F0008000000000D0A";
    public static String CHECK_POWER="0F0F0007010000000D0A";
    public static String LOW_POWER="0F0F57080101";

    /**
     * One pattern string per DIY category, returned unchanged by getCommByModel.
     */
    private static String ANYA="0F 0F 01 00 C8 00 10 01 00 C8 00 10 0A 0D 0A";
    private static String ZHENJIU="0F 0F 02 00 06 00 FA 07 00 06 00 FA 0F 0D 0A";
    private static String ROUNIE="0F 0F 02 01 90 00 10 02 01 90 00 10 05 0D 0A";
    private static String CHUIDA="0F 0F 07 00 14 00 2A 07 00 32 00 2A 0C 0D 0A";
    public static String OPEN_WARM="0F 0F 00 09 01 00 00 00 0D 0A";
    public static String CLOSE_WARM="0F 0F 00 09 02 00 00 00 0D 0A";

    private static String FANGXING="0F 0F 07 00 1F 00 6A 07 00 05 00 FA 03 0D 0A";
    private static String TIXING="0F 0F 06 00 19 00 10 06 00 05 00 10 38 0D 0A";
    private static String JUCHI1="0F 0F 04 01 90 00 0B 04 01 F4 00 0B 03 0D 0A";
    private static String JUCHI2="0F 0F 05 00 6E 00 2A 05 00 32 00 2A 04 0D 0A";
    private static String JIANBO="0F 0F 01 00 0A 00 2A 01 00 05 00 2A 2A 0D 0A";
    private static String SHANXING="0F 0F 02 01 5E 00 11 02 00 E1 00 11 03 0D 0A";
    private static String ZHENGXIAN="0F 0F 03 00 10 00 2A 03 00 31 00 2A 0B 0D 0A";

    /**
     * Resolves id to a tag with getTag, then the tag to an asset file name, and returns every line
     * of that file in order, without line terminators. For example, id 7 gives TAG_DATUI and the
     * lines of datui.txt, and any id outside 1 to 10 falls to tag 0 and geda.txt. An IOException
     * such as a missing asset is printed, and the lines read so far are returned, possibly none.
     */
    public static List<String> getLocalComm(Context context,int id){
        int tag=getTag(id);
        List<String> list=new ArrayList<>();
        String arg="";
        try {
            switch (tag){
                case TAG_DATUI:
                    arg="datui.txt";
                    break;
                case TAG_GEDA:
                    arg="geda.txt";
                    break;
                case TAG_FUBU:
                    arg="geda.txt";
                    break;
                case TAG_HUAI:
                    arg="huai.txt";
                    break;
                case TAG_JIAN_YAO:
                    arg="jianyao.txt";
                    break;
                case TAG_JING:
                    arg="jing.txt";
                    break;
                case TAG_TUN_ZHOU:
                    arg="tunzhou.txt";
                    break;
                case TAG_XI:
                    arg="xi.txt";
                    break;
                case TAG_XIAOTUI:
                    arg="xiaotui.txt";
                    break;
            }
            // The switch covers every value getTag can return, so arg is always a file name here.
            InputStream inputStream = context.getAssets().open(arg);
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader bf = new BufferedReader(isr);
            String line;
            while ((line = bf.readLine()) != null) {
                list.add(line);
            }
            // Closing the BufferedReader also closes the wrapped reader and the asset stream.
            bf.close();
            return list;
        }catch (IOException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps an id directly to one fixed command. Ids 2 and 6, 3 and 5, and 9 and 11 share a
     * command, and any other id, including 0 or a negative, gets the default.
     */
    public static String getCommand(int id) {
        String command;
        switch (id){
            case 1:
                command="0F 0F 00 0B 01 00 0D 0A";
                break;
            case 2:
            case 6:
                command="0F 0F 00 0B 05 00 0D 0A";
                break;
            case 3:
            case 5:
                command="0F 0F 00 0B 02 00 0D 0A";
                break;
            case 4:
                command="0F 0F 00 0B 06 00 0D 0A";
                break;
            case 7:
                command="0F 0F 00 0B 03 00 0D 0A";
                break;
            case 8:
                command="0F 0F 00 0B 07 00 0D 0A";
                break;
            case 9:
            case 11:
                command="0F 0F 00 0B 04 00 0D 0A";
                break;
            case 10:
                command="0F 0F 00 0B 08 00 0D 0A";
                break;
            default:
                command="0F 0F 00 0B 09 00 0D 0A";
        }
        return command;
    }

    /**
     * Starts from 0, which equals TAG_GEDA, so an id with no case, such as 11, ends up reading
     * geda.txt. Ids 3 and 5 both give TAG_JIAN_YAO, and ids 2 and 6 both give TAG_TUN_ZHOU.
     */
    private static int getTag(int id) {
        int tag = 0;
        switch (id){
            case 1:
                tag=TAG_JING;
                break;
            case 3:
                tag=TAG_JIAN_YAO;
                break;
            case 4:
                tag=TAG_XI;
                break;
            case 5:
                tag=TAG_JIAN_YAO;
                break;
            case 6:
                tag=TAG_TUN_ZHOU;
                break;
            case 7:
                tag=TAG_DATUI;
                break;
            case 9:
                tag=TAG_GEDA;
                break;
            case 2:
                tag=TAG_TUN_ZHOU;
                break;
            case 10:
                tag=TAG_HUAI;
                break;
            case 8:
                tag=TAG_XIAOTUI;
                break;
        }
        return tag;
    }

    /**
     * Expects a JSON array of Info objects; the anonymous TypeToken subclass carries the generic
     * List type so that Gson builds Info instances rather than maps. Gson returns null for null or
     * empty input, and getDiyComm cannot iterate a null list.
     */
    public static List<String> getDiyCommByJson(String json){
        Gson gson=new Gson();
        List<DIYProgramBean.Info> infos=gson.fromJson(json, new TypeToken<List<DIYProgramBean.Info>>(){}.getType());
        return Command.getDiyComm(infos);
    }

    /**
     * Each Info adds its category's pattern string getMin() times, and size sums those counts. For
     * example, category 0 with min 3 and category 1 with min 2 give three ANYA entries, two CHUIDA
     * entries and size 5. The result is a 7-entry list framed by lines carrying "05". A category
     * outside 0 to 3 adds empty strings.
     */
    public static List<String> getDiyComm(List<DIYProgramBean.Info> infos){
        List<String> list=new ArrayList<>();
        int size=0;
        for (DIYProgramBean.Info info:infos){
            int category=info.getCategory();
            // The cast truncates toward zero, so 2.9 gives two repeats and a value below 1 adds no
            // entries.
            int min=(int)info.getMin();
            String comm=getCommByModel(category);
            size+=min;
            for (int j=0;j<min;j++){
                list.add(comm);
            }
        }
        // The header is inserted at index 0 only after the loop, because size is known only once
        // every Info has been counted. int2hex2 keeps it at two digits only up to 255.
        list.add(0,"0F 0F 00 01"+" "+int2hex2(size)+" "+"00 04 00 0D 0A");
        // The trailer carries the same size and differs from the header only in its fourth byte.
        list.add("0F 0F 00 02"+" "+int2hex2(size)+" "+"00 04 00 0D 0A");
        return list;
    }

    private static String getCommByModel(int category) {
        String comm="";
        switch (category){
            case TYPE_ANYA:
                comm=ANYA;
                break;
            case TYPE_CHUI:
                comm=CHUIDA;
                break;
            case TYPE_ROUNIE:
                comm=ROUNIE;
                break;
            case TYPE_ZHENJIU:
                comm=ZHENJIU;
                break;
        }
        return comm;
    }

    /**
     * For example, num 5, frequency 10 and range 20 give "0F0F000105000A140D0A". Each argument
     * stays two digits only within 0 to 255.
     */
    public static String getStartCommand(int num,int frequency,int range){
        return "0F0F0001"+int2hex2(num)+"00"+int2hex2(frequency)+int2hex2(range)+"0D0A";
    }

    /**
     * Same layout as getStartCommand, differing only in the fourth byte.
     */
    public static String getEndCommand(int num,int frequency,int range){
        return "0F0F0002"+int2hex2(num)+"00"+int2hex2(frequency)+int2hex2(range)+"0D0A";
    }

    /**
     * num and repeat take two hex digits, width and count take four. For example, num 2, width
     * 100, count 50 and repeat 1 give "0F0F0200640032010D0A".
     */
    public static String getWaveCommand(int num,int width,int count,int repeat){
        return "0F0F"+int2hex2(num)+int2hex4(width)+int2hex4(count)+int2hex2(repeat)+"0D0A";
    }

    public static String getWavePowerCommand(int level){
        return "0F0F0003"+getPower(level)+"00000D0A";
    }

    /**
     * Level 0 looks up case 0, and any other level is first shifted up by 2, so levels 1 to 48
     * select cases 3 to 50. Level 1 gives "06 EC" and level 48 gives "0C D0". A level with no case
     * after the shift, such as 49, keeps the starting value "06 C0".
     */
    private static String getPower(int level) {
        String newCount="06 C0";
        if (level!=0){
            level+=2;
        }
        switch (level) {
            case 0:
                newCount="06 72";
                break;
            case 1:
                newCount="06 99";
                break;
            case 2:
                newCount="06 C0";
                break;
            case 3:
                newCount="06 EC";
                break;
            case 4:
                newCount="07 0E";
                break;
            case 5:
                newCount="07 2F";
                break;
            case 6:
                newCount="07 50";
                break;
            case 7:
                newCount="07 72";
                break;
            case 8:
                newCount="07 93";
                break;
            case 9:
                newCount="07 B4";
                break;
            case 10:
                newCount="07 D6";
                break;
            case 11:
                newCount="07 F7";
                break;
            case 12:
                newCount="08 18";
                break;
            case 13:
                newCount="08 3A";
                break;
            case 14:
                newCount="08 5B";
                break;
            case 15:
                newCount="08 7C";
                break;
            case 16:
                newCount="08 9E";
                break;
            case 17:
                newCount="08 BF";
                break;
            case 18:
                newCount="08 E0";
                break;
            case 19:
                newCount="09 02";
                break;
            case 20:
                newCount="09 23";
                break;
            case 21:
                newCount="09 44";
                break;
            case 22:
                newCount="09 66";
                break;
            case 23:
                newCount="09 87";
                break;
            case 24:
                newCount="09 A8";
                break;
            case 25:
                newCount="09 CA";
                break;
            case 26:
                newCount="09 F6";
                break;
            case 27:
                newCount="0A 17";
                break;
            case 28:
                newCount="0A 39";
                break;
            case 29:
                newCount="0A 5A";
                break;
            case 30:
                newCount="0A 7B";
                break;
            case 31:
                newCount="0A 9D";
                break;
            case 32:
                newCount="0A BE";
                break;
            case 33:
                newCount="0A DF";
                break;
            case 34:
                newCount="0B 01";
                break;
            case 35:
                newCount="0B 22";
                break;
            case 36:
                newCount="0B 4E";
                break;
            case 37:
                newCount="0B 70";
                break;
            case 38:
                newCount="0B 91";
                break;
            case 39:
                newCount="0B B2";
                break;
            case 40:
                newCount="0B D4";
                break;
            case 41:
                newCount="0B F5";
                break;
            case 42:
                newCount="0C 16";
                break;
            case 43:
                newCount="0C 38";
                break;
            case 44:
                newCount="0C 59";
                break;
            case 45:
                newCount="0C 7A";
                break;
            case 46:
                newCount="0C 9C";
                break;
            case 47:
                newCount="0C A8";
                break;
            case 48:
                newCount="0C BC";
                break;
            case 49:
                newCount="0C C6";
                break;
            case 50:
                newCount="0C D0";
                break;
        }
        return newCount;
    }

    /**
     * Left-pads with zeros to four digits and uppercases, so 255 gives "ff" and then "00FF".
     * Values above 0xFFFF, and negative ones, come back longer than four digits because nothing
     * trims them.
     */
    private static String int2hex4(int number ){
        String hexStr = Integer.toHexString(number);
        int length=hexStr.length();
        if (length==1){
            hexStr="000"+hexStr;
        }else if (length==2){
            hexStr="00"+hexStr;
        }else if (length==3){
            hexStr="0"+hexStr;
        }
        return hexStr.toUpperCase();
    }

    /**
     * Pads only a single digit, so 10 gives "0A". 256 gives "100", and a negative number gives
     * eight digits.
     */
    private static String int2hex2(int number ){
        String hexStr = Integer.toHexString(number);
        if (hexStr.length()==1){
            hexStr="0"+hexStr;
        }
        return hexStr.toUpperCase();
    }


}

/*
 * Turns a pull parser's XML into a map from province name to its cities, each city a Country
 * holding its name, code and area names. One pass over the parser events keeps the current
 * province list and current city as shared state. Nesting order matters: an area adds to the city
 * opened before it, and a closing city joins the list of the province opened before it. For
 * example, a province named A holding a city named B whose third attribute is C, with one area
 * named D, yields {A: [city B, code C, areas [D]]}.
 */
package fenrolix.com.taxilibrary.view.wheelview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParserToXml {
    @SuppressWarnings("null")
    public static Map<String,List<Country>> getManeger(XmlPullParser parser) {
        // Stays null until the START_DOCUMENT event is seen, and it is returned as is if parsing
        // fails before then.
        Map<String,List<Country>> map = null;
        int evenType;
        List<Country> list = null;
        Country country = null;
        String pro = null;
        try {
            evenType = parser.getEventType();
            while (evenType != XmlPullParser.END_DOCUMENT) {
                // Read on every event; for start and end tags it is the element name that the
                // branches below match against.
                String node = parser.getName();
                switch (evenType) {
                    case XmlPullParser.START_DOCUMENT:
                        map = new HashMap<String, List<Country>>();
                        break;
                    case XmlPullParser.START_TAG:
                        //检查解析的标签是否是province节点，如果是取得该节点的第一个属性值
                        if ("province".equalsIgnoreCase(node)) {
                            list = new ArrayList<Country>();
                            // The province key is the value of the first attribute, whatever that
                            // attribute is called.
                            pro = parser.getAttributeValue(0);
                        }
                        if("city".equalsIgnoreCase(node)){
                            country = new Country();
                            String attrbuteCity = parser.getAttributeName(0);
                            String attrbuteCity_value = parser.getAttributeValue(0);
                            // The code is taken from the third attribute by position, so attribute
                            // order in the XML matters; the name and code are stored only when the
                            // first attribute is called name.
                            String cityCode = parser.getAttributeValue(2);
                            if("name".equals(attrbuteCity)){
                                country.setCity(attrbuteCity_value);
                                country.setCityCode(cityCode);
                            }
                        }
                        if("area".equals(node)){
                            String attrbuteTitle = parser.getAttributeName(0);
                            String attrbuteTitle_value = parser.getAttributeValue(0);
                            if("name".equals(attrbuteTitle)){
                                // Area names go into the Country made by the enclosing city's
                                // start tag.
                                country.getList().add(attrbuteTitle_value);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("province".equalsIgnoreCase(node)) {
                            map.put(pro, list);
                        }
                        if("city".equals(node)){
                            // The finished city joins the current province list; that list is put
                            // into the map when the province ends, so a repeated province key
                            // replaces the earlier list.
                            list.add(country);
                        }
                        break;
                }
                evenType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Errors are only printed, and the partly built map is still returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}

/*
 * Builds a translator from XML: each track element directly under actions becomes a GenericMapper,
 * registered under the track's type attribute. The attributes of the first event element become
 * parameter templates, and dimension and metric elements in the track become indexed templates.
 * Bad indexes are logged and skipped instead of thrown.
 */
package com.renrovo.analytics.generic;

import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class TranslatorParser implements IParser<ITranslator> {
    private IProductLogger logger;

    public TranslatorParser(IProductLogger logger){
        this.logger = logger;
    }

    @Override
    public ITranslator parse(String strXml) {
        Document xmldoc = Jsoup.parse(strXml, "", Parser.xmlParser());
        Translator translator = new Translator();
        String type;
        if(xmldoc==null){
            logger.deliverLog(LoggingLevel.DEBUG, "failed parsing document", "error", "translator_parser");
        }else {
            Elements tracks = xmldoc.select("actions > track");
            for (Element track : tracks) {
                GenericMapper mapper = new GenericMapper();
                type = track.attr("type");

                // Searches all descendants; only the first event is used, and any further event
                // elements are ignored.
                Elements events = track.getElementsByTag("event");
                Iterator<Element> iterator = events.iterator();

                // A track without any event still registers its mapper, with no templates at all,
                // because dimensions and metrics are read only inside this branch.
                if (iterator.hasNext()) {
                    Element event = iterator.next();
                    for (Attribute attribute : event.attributes()) {
                        mapper.putParamMapping(attribute.getKey(), attribute.getValue());
                    }
                    // Dimensions are collected from the whole track, not just from inside the
                    // event element.
                    for (Element dim : track.getElementsByTag("dimension")) {
                        String strIndex = dim.attr("index");
                        String strValue = dim.attr("value");

                        try {
                            // A missing index attribute comes back from attr as an empty string,
                            // which parseInt rejects like any non-number such as "x1"; that entry
                            // is logged and skipped.
                            int index = Integer.parseInt(strIndex);
                            mapper.putDimension(index, strValue);
                        } catch (NumberFormatException e) {
                            logger.deliverLog(LoggingLevel.DEBUG, "FAILED TO PARSE INT FROM STRING IN TYPE EVENT " + type, "error", "translator_parser");
                        }
                    }
                    // Metrics follow the same index rules as dimensions.
                    for (Element met : track.getElementsByTag("metric")) {
                        String strIndex = met.attr("index");
                        String strValue = met.attr("value");
                        try {
                            int index = Integer.parseInt(strIndex);
                            mapper.putMetric(index, strValue);
                        } catch (NumberFormatException e) {
                            logger.deliverLog(LoggingLevel.DEBUG, "FAILED TO PARSE INT FROM STRING IN TYPE EVENT " + type, "error", "translator_parser");
                        }
                    }
                }
                translator.registerMapper(type, mapper);
            }
        }
        return translator;
    }
}

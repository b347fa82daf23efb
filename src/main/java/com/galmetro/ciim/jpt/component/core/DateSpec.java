/*
 * Parses a date string produced by one nested spec, using a SimpleDateFormat pattern produced by
 * another. Both specs are evaluated against the same input, value first. A missing spec or a null
 * from either spec returns null at once. A bad pattern or an unparseable string is logged and also
 * returns null. DateLongSpec builds instances through the public all-args constructor.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@AllArgsConstructor
public class DateSpec extends SingleSpec<Date> {
    
    private ComponentSpec<String> value;
    private ComponentSpec<String> format;
    
    @Override
    public Date asValue(final Input input, final Context context) {
        
        if (value == null || format == null) {
            return null;
        }
        
        final String value = this.value.asValue(input, context);
        if (value == null) {
            return null;
        }
        
        final String format = this.format.asValue(input, context);
        if (format == null) {
            return null;
        }
        
        try {
            // A new formatter is created on each call. An invalid pattern throws
            // IllegalArgumentException here, and the catch below handles it the same way as a
            // ParseException.
            final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            // parse(String) can succeed on a leading part of the value, so trailing characters
            // after a match are not checked.
            return dateFormat.parse(value);
        }
        catch (final Exception e) {
            
            log.error("Could not parse date", e);
            return null;
        }
    }
}

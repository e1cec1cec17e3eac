package com.alvevex.qs.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfiguratorsTest {

    @Test
    public void eachUnitStartsAtItsOwnSize() {
        assertEquals("1.00KB", Configurators.convertFileSize(1024));
        assertEquals("1.00MB", Configurators.convertFileSize(1024L * 1024));
        assertEquals("1.00G", Configurators.convertFileSize(1024L * 1024 * 1024));
    }
}

/*
 * Turns a SQL script stored in the app's assets into a list of single statements. The script is
 * read line by line, dropping comments and blank lines and joining the rest into one string. That
 * string is then cut at each semicolon that lies outside a single-quoted literal.
 */
package com.galtaro.reachsfa.storage;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class SqlScriptReader {
    /**
     * Try-with-resources closes the asset stream even when parsing throws; a missing asset
     * surfaces as the IOException from open.
     */
    static List<String> readSqlFile(String fileName, AssetManager assets) throws IOException {
        try (InputStream is = assets.open(fileName)) {
            return parseSqlStream(is);
        }
    }

    private static List<String> parseSqlStream(InputStream is) throws IOException {
        String sql = readStream(is);
        return splitStatements(sql);
    }

    // Reads the script, dropping blank lines, "--" comments and /* */ or { } blocks
    private static String readStream(InputStream is) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(is)) {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader br = new BufferedReader(reader)) {
                String line;
                String multiLineComment = null;
                while ((line = br.readLine()) != null) {
                    line = line.trim();
                    if (multiLineComment == null) {
                        if (line.startsWith("/*")) {
                            // A block that opens and closes on one line is dropped alone;
                            // otherwise following lines are skipped until one ends with the
                            // matching closer.
                            if (!line.endsWith("*/")) {
                                multiLineComment = "/*";
                            }
                            continue;
                        } else if (line.startsWith("{")) {
                            if (!line.endsWith("}")) {
                                multiLineComment = "{";
                            }
                            continue;
                        }
                        // Only whole-line "--" comments are dropped; text after code on the same
                        // line stays in the statement.
                        if (!(line.startsWith("--") || line.equals(""))) {
                            // Lines are joined with a single space, so a statement split across
                            // lines keeps its tokens apart.
                            if (sb.length() > 0) {
                                sb.append(' ');
                            }
                            sb.append(line);
                        }
                    } else if (multiLineComment.equals("/*")) {
                        if (line.endsWith("*/")) {
                            multiLineComment = null;
                        }
                    } else if (multiLineComment.equals("{")) {
                        if (line.endsWith("}")) {
                            multiLineComment = null;
                        }
                    }
                }
            }
            return sb.toString();
        }
    }

    // Splits on ';' outside single-quoted literals
    private static List<String> splitStatements(String sqlText) {
        List<String> sql = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        char[] chars = sqlText.toCharArray();

        // 0 while outside a single-quoted literal, 1 while inside.
        int state = 0;
        for (int i = 0; i < sqlText.length(); i++) {
            // A quote escaped by doubling flips the state twice, so in 'it''s' no character is
            // ever read while outside the literal.
            if (chars[i] == '\'') {
                if (state == 0) {
                    state = 1;
                } else {
                    state = 0;
                }
            }
            // For "INSERT INTO t VALUES ('a;b'); SELECT 1" the first ';' is inside quotes and
            // kept, and the second ends a statement, giving two entries.
            if (chars[i] == ';' && state == 0) {
                if (sb.length() > 0) {
                    sql.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            } else {
                sb.append(chars[i]);
            }
        }
        // Text after the last semicolon still becomes a statement, so a script need not end with
        // ';'.
        if (sb.length() > 0) {
            sql.add(sb.toString().trim());
        }
        return sql;
    }
}

/*
 * Holds the parts of an Android SQLite-style query: table, selection with ? placeholders,
 * selection arguments, content values, order and limit. Some constructors build the selection from
 * column names. Others take a ready selection, which is then used as given. When a selection is
 * built, queryBuilder also gets a readable form "table - selection [ args ]" with the argument
 * values inlined. The selection itself keeps only placeholders, so callers bind arguments
 * separately through getSelectionArgs.
 */
package p.haeg.mediation;

import android.content.ContentValues;

public class SqlQueryBuilder {
    public String tableName;
    public String[] selectionColumns;
    public String[] selectionArgs;
    public StringBuilder selection;
    public String[] columns;
    public ContentValues values;
    public String limit;
    public StringBuilder queryBuilder;
    public SortOrder order;
    public String orderColumn;
    /**
     * Field initialisers run before any constructor body, so constructors that do not set the
     * operator build their selection with "=?".
     */
    public Operator operator = Operator.EQUAL;


    public SqlQueryBuilder(StringBuilder selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    /**
     * The range selection is built only for exactly two columns and two arguments; otherwise
     * selection and queryBuilder stay null.
     */
    public SqlQueryBuilder(String tableName, String[] selectionColumns, String[] selectionArgs) {
        this.tableName = tableName;
        this.selectionColumns = selectionColumns;
        this.selectionArgs = selectionArgs;
        buildRangeSelection();
    }

    public SqlQueryBuilder(String tableName, StringBuilder selection, String[] selectionArgs, ContentValues values, SortOrder order, String orderColumn, Integer limit) {
        this.tableName = tableName;
        this.selectionArgs = selectionArgs;
        this.selection = selection;
        this.values = values;
        this.order = order;
        this.orderColumn = orderColumn;
        // limit must be non-null here, unlike the constructor that takes an operator, which maps a
        // null limit to null.
        this.limit = limit.toString();
    }

    public SqlQueryBuilder(String tableName, String[] selectionColumns, String[] selectionArgs, ContentValues values) {
        this.tableName = tableName;
        this.values = values;
        this.selectionColumns = selectionColumns;
        this.selectionArgs = selectionArgs;
        buildSelection();
    }

    public SqlQueryBuilder(String tableName, String[] selectionColumns, String[] selectionArgs, Operator operator, SortOrder order, String orderColumn, Integer limit) {
        this.tableName = tableName;
        this.selectionColumns = selectionColumns;
        this.selectionArgs = selectionArgs;
        // The operator is assigned before buildSelection, which reads it for every column.
        this.operator = operator;
        this.order = order;
        this.orderColumn = orderColumn;
        this.limit = limit == null ? null : limit.toString();
        buildSelection();
    }

    /**
     * Columns ["a","b"] with args ["1","2"] on table "t" give selection "a=? AND b=?" and
     * queryBuilder "t - a=? AND b=? [ 1 2 ]". Empty arrays give selection "" and "t -  [ ]".
     * Mismatched lengths or null arrays build nothing.
     */
    public final void buildSelection() {
        if (selectionColumns != null && selectionArgs != null && selectionColumns.length == selectionArgs.length) {
            selection = new StringBuilder("");
            queryBuilder = new StringBuilder(tableName);
            for (int i = 0; i < selectionColumns.length; i++) {
                selection.append(selectionColumns[i])
                        .append(operator.getSymbol());
                if (i + 1 < selectionColumns.length) {
                    selection.append(" AND ");
                }
            }
            appendArgsToSelection();
        }
    }

    /**
     * Needs queryBuilder and selection already set, so it is called only at the end of the two
     * builders.
     */
    public final void appendArgsToSelection() {
        queryBuilder.append(" - ")
                .append(selection.toString())
                .append(" [");
        for (String arg : selectionArgs) {
            queryBuilder.append(" ")
                    .append(arg);
        }
        queryBuilder.append(" ]");
    }

    public final void buildRangeSelection() {
        // Columns ["start","end"] give "start>=? AND end<=?", with the first argument as the lower
        // bound and the second as the upper.
        if (selectionColumns != null && selectionArgs != null && selectionColumns.length == 2 && selectionArgs.length == 2) {
            queryBuilder = new StringBuilder(tableName);
            selection = new StringBuilder("");
            selection.append(selectionColumns[0])
                    .append(">=?");
            selection.append(" AND ");
            selection.append(selectionColumns[1])
                    .append("<=?");
            appendArgsToSelection();
        }
    }

    public String[] getColumns() {
        return columns;
    }

    public ContentValues getValues() {
        return values;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getLimit() {
        return limit;
    }

    public String getOrderBy() {
        // Order keyword defaults to ASC, and a trailing space follows; orderColumn "ts" with
        // DESCENDING gives "ts DESC ".
        return orderColumn + " " + (order != null ? order.getKeyword() : "ASC") + " ";
    }

    public String getSelection() {
        // Returns null when no selection was given or built.
        return selection != null ? selection.toString() : null;
    }

    public String getTableName() {
        return tableName;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

    public enum Operator {
        /**
         * Each symbol ends in the placeholder, so arguments are always bound rather than inlined
         * in the selection.
         */
        EQUAL("=?"),
        NOT_EQUAL("!=?");

        public final String symbol;

        Operator(String symbol) {
            this.symbol = symbol;
        }

        public static Operator[] all() {
            return new Operator[]{Operator.EQUAL, Operator.NOT_EQUAL};
        }

        public String getSymbol() {
            return symbol;
        }
    }

    public enum SortOrder {
        ASCENDING("ASC"),
        DESCENDING("DESC");

        public final String keyword;

        SortOrder(String keyword) {
            this.keyword = keyword;
        }

        public static SortOrder[] all() {
            return new SortOrder[]{SortOrder.ASCENDING, SortOrder.DESCENDING};
        }

        public String getKeyword() {
            return keyword;
        }
    }
}

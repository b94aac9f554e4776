package app.db;

import android.database.sqlite.SQLiteStatement;

import app.parse.SqlStatement;

public final class SqliteStatementWrapper extends OpenAction implements SqlStatement {
    public final SQLiteStatement statement;
    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    /**
     * Returns the number of rows changed by an UPDATE or DELETE statement.
     */
    public final int executeUpdate() {
        return statement.executeUpdateDelete();
    }
}

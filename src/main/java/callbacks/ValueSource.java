package callbacks;

public interface ValueSource<T, V> extends KeyedValueSource<T, V>, Source {}

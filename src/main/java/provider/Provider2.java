package provider;

public interface Provider2<T> {
    T get();
}

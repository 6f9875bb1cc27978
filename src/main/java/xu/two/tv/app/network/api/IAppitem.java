package xu.two.tv.app.network.api;

/** Retrofit service of the market server, created by NetworkUtil. */
public interface IAppitem {
}

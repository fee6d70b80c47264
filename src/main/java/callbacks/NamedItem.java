package callbacks;

import base.Labeled;

public interface NamedItem<R> extends Named<R>, Labeled<R> {}

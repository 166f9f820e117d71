package app.core;

/**
 * A segment of a buffer.
 *
 * <p>
 * Each
 * segment in a buffer is a doubly-linked list node referencing the following and
 * preceding segments in the buffer.
 *
 */
final class Segment {

  /**
   * The next byte of application data byte to read in this segment.
   */
  int pos;

  /**
   * The first byte of available data in this segment that can be written to.
   */
  int limit;

  /**
   * Neighbours in the doubly-linked list.
   */
  Segment prev;
  Segment next;

  /**
   * Fixed capacity of 2048; compact and writeTo check against the same number.
   */
  final byte[] data = new byte[2048];

  /**
   * 删除当前Segment对象，并和前面的对象重新连起来，相当于删除线性中的某个节点。
   * Returns prev, or null if this was the only node.
   */
  public Segment pop() {
    // Assumes a circular list whose prev and next are never null while linked.
    Segment result = prev != this ? prev : null;
    next.prev = prev;
    prev.next = next;
    prev = null;
    next = null;
    return result;
  }

  /**
   * 插入一个节点到this的前面.
   */
  public Segment push(Segment segment) {
    // this must be linked, so prev is non-null.
    segment.next = this;
    segment.prev = prev;
    prev.next = segment;
    prev = segment;               //把segment变成this的前驱
    return segment;
  }

  /**
   * Splits this segment in two, copying the smaller part into a segment taken from the pool.
   * Returns the segment holding the first byteCount bytes.
   */
  public Segment split(int byteCount) {

    // Requires 0 < byteCount < limit - pos, so both parts are non-empty.
    int bytesAfter = limit - pos - byteCount;
    if (byteCount <= 0 || bytesAfter <= 0) {
      throw new IllegalArgumentException();
    }

    // Copies the smaller part. With 100 readable bytes, byteCount 30 moves 30 bytes to a prefix.
    // byteCount 70 moves the 30 bytes after it to a suffix.
    if (byteCount < bytesAfter) {

      Segment prefix = SegmentPool.instance.take();
      System.arraycopy(data, pos, prefix.data, prefix.pos, byteCount);

      pos += byteCount;

      prefix.limit += byteCount;
      next.push(prefix);
      return prefix;
    } else {
      //反着脱，假设要脱的字节数比剩余的多
      Segment suffix = SegmentPool.instance.take();
      System.arraycopy(data, pos + byteCount, suffix.data, suffix.pos, bytesAfter);

      //在脱的时候把限制缩小，防止原本对象读取后续字节
      limit -= bytesAfter;

      suffix.limit += bytesAfter;
      push(suffix);
      return this;
    }

  }

  /**
   * Moves this segment's bytes into next and recycles this segment.
   * 前提是要合并的的空间必须能存的下, otherwise nothing happens.
   */
  public void compact() {
    // A lone segment has no neighbour to merge into.
    if (next == this) {
      throw new IllegalStateException();
    }

    // Both readable ranges must fit in one array. 1500 + 600 = 2100 leaves both segments
    // unchanged.
    int capacity = next.limit - next.pos + (limit - pos);
    if (capacity > 2048) {
      return;
    }

    writeTo(next, limit - pos);
    // Unlink before recycling so the pool never receives a node that is still in the list.
    pop();

    //销毁删除的节点
    SegmentPool.instance.recycle(this);
  }


  /**
   * 将该对象合并到sink,需要sink的空间能满足，sink和this都需要调整
   * 调节相当于用这个对象里面的字节填充到sink中
   */
  public void writeTo(Segment sink, int byteCount) {

    // Fails when sink's readable bytes plus byteCount exceed 2048.
    if (sink.limit - sink.pos + byteCount > 2048) {
      throw new IllegalArgumentException();
    }

    // The total fits but the tail is too short. With sink pos 1000, limit 1800 and byteCount 500,
    // the bytes shift to 0..800 and the write fills 800..1300.
    if (sink.limit + byteCount > 2048) {
      // 左偏移
      System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);

      //偏移字节数等于剩余字节数
      sink.limit -= sink.pos;
      sink.pos = 0;
    }

    System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
    sink.limit += byteCount;
    pos += byteCount;

  }
}

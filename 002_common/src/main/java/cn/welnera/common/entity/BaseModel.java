package cn.welnera.common.entity;

import io.mybatis.provider.Entity;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 实体基类，创建时间和修改时间由 ModelOperTimeInterceptor 填写。Both are columns (create_time,
 * update_time) of every entity table, so the filled values reach the SQL.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Entity.Column
    private LocalDateTime createTime;

    @Entity.Column
    private LocalDateTime updateTime;

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }
}
